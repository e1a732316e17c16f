/*
 * Image-load listener for EditActivity: once a bitmap arrives, it clears the target ImageView's
 * background and shows the bitmap after BitmapUtil.processBitmap.
 */
package com.midatra.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;

class ImageLoadHandler extends ImageLoadListener {
	final EditActivity activity;

	ImageLoadHandler(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the view as it was and also skips the superclass callback.
		if (loadedImage != null) {
			ImageView iv = (ImageView) view;
			iv.setBackgroundDrawable(null);
			iv.setImageBitmap(BitmapUtil
					.processBitmap(loadedImage));
			super.onLoadingComplete(imageUri, view, loadedImage);
		}

	}
}
