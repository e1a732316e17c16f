/*
 * Shows a loaded post image after passing it through BitmapUtil.processBitmap, clearing the view's
 * background first.
 */
package com.midatra.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;

class PostImageLoadListener extends ImageLoadListener {
		
		final PostDeailActivity activity;

		PostImageLoadListener(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is ignored, and in that case the superclass handler is not called
			// either.
			if (loadedImage != null) {
				final ImageView imageView = (ImageView) view;
				imageView.setBackgroundDrawable(null);
				imageView.setImageBitmap(BitmapUtil.processBitmap(loadedImage));
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
	}
