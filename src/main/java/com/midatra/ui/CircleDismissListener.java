/*
 * Rotates the circle screen's arrow back by calling rotateArrow with 2 whenever its popup window
 * is dismissed.
 */
package com.midatra.ui;

import android.widget.PopupWindow;

class CircleDismissListener implements PopupWindow.OnDismissListener {
	final CircleActivity circleActivity;

	CircleDismissListener(CircleActivity circleActivity) {
		this.circleActivity = circleActivity;
	}

	@Override
	public void onDismiss() {
		circleActivity.rotateArrow(2);
	}

	
}
