/*
 * Displays a loaded avatar bitmap after processing it through BitmapUtil, and starts Mine's spin
 * animation if it has been built.
 */
package com.midatra.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;

class ImageAnimListener extends ImageLoadListener {
	final Mine activity;

	ImageAnimListener(Mine activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap skips everything, including the superclass callback.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// Clears any background drawable behind the image.
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(BitmapUtil
					.processBitmap(loadedImage));
			if (activity.spinAnimation != null) {
				imageView.startAnimation(activity.spinAnimation);
			}
			super.onLoadingComplete(imageUri, view, loadedImage);
		}
	}
}
