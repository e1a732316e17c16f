/*
 * Drag and pinch-zoom for an image, working on the matrices held by ImageRotate. Each gesture
 * start copies matrix into savedMatrix, and every move rebuilds matrix from that copy, so offset
 * and scale are measured from the gesture start rather than added up per event. mode is 1 while
 * dragging, 2 while zooming and 0 otherwise; the matrix is applied and fitScale called after every
 * event.
 */
package com.midatra.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageMatrixTouchListener implements View.OnTouchListener {
	final ImageRotate rotate;

	ImageMatrixTouchListener(ImageRotate imageRotate) {
		this.rotate = imageRotate;
	}

	/**
	 * Distance between the first two pointers, e.g. pointers at (0,0) and (30,40) give 50.
	 */
	private float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 当触屏开始时
		case MotionEvent.ACTION_DOWN:
			rotate.savedMatrix.set(rotate.matrix);
			rotate.startPoint.set(event.getX(), event.getY());
			// 拖动模式
			rotate.mode = 1;
			break;
		// 当屏幕上出现两个触点时
		case MotionEvent.ACTION_POINTER_DOWN:
			rotate.startSpacing = getFingerSpacing(event);
			// A spacing of 10 or less is ignored, which also keeps the later division by
			// startSpacing well away from zero.
			if (rotate.startSpacing > 10f) {
				rotate.savedMatrix.set(rotate.matrix);
				midPoint(rotate.midPoint, event);
				// 缩放模式
				rotate.mode = 2;
			}

			break;
		// 当触点在屏幕上移动时
		case MotionEvent.ACTION_MOVE:
			if (rotate.mode == 1) {
				rotate.matrix.set(rotate.savedMatrix);
				rotate.matrix.postTranslate(event.getX() - rotate.startPoint.x,
						event.getY() - rotate.startPoint.y);
			} else if (rotate.mode == 2) {
				float newSpacing = getFingerSpacing(event);
				if (newSpacing > 10f) {
					rotate.matrix.set(rotate.savedMatrix);
					// E.g. a start spacing of 100 and a current spacing of 150 give 1.5, scaled
					// about the midpoint saved at pointer-down.
					float sc = newSpacing / rotate.startSpacing;
					rotate.matrix.postScale(sc, sc, rotate.midPoint.x,
							rotate.midPoint.y);
				}
			}
			break;
		// 当触点离开屏幕时，但是屏幕上还有触点(手指)
		case MotionEvent.ACTION_POINTER_UP:

		// ACTION_POINTER_UP falls through to here, so lifting any finger ends the drag or zoom.
		case MotionEvent.ACTION_UP:
			rotate.mode = 0;
			break;
		}
		view.setImageMatrix(rotate.matrix);
		rotate.fitScale();
		return true;
	}
}
