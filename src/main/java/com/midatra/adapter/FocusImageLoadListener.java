/*
 * Image-loader callback for banner images that sizes the ImageView to the adapter's width while
 * keeping the bitmap's aspect ratio, then tells the OnFocusListener the data changed. A null
 * bitmap does nothing at all, not even the base callback.
 */
package com.midatra.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midatra.util.ImageLoadListener;

class FocusImageLoadListener extends ImageLoadListener {
	final FocusAdapter adapter;

	FocusImageLoadListener(FocusAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		if (loadedImage != null) {
			imageView.setBackgroundDrawable(null);
			int viewImageWidth = loadedImage.getWidth();
			int viewImageHeight = loadedImage.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			// Integer arithmetic, multiplying before dividing: a 640x320 bitmap at width 1080
			// gives 320*1080/640 = 540. The bitmap width must not be zero.
			params.height = viewImageHeight * adapter.width / viewImageWidth;
			params.width = adapter.width;
			imageView.setLayoutParams(params);
			imageView.measure(View.MeasureSpec.makeMeasureSpec(adapter.width, View.MeasureSpec.EXACTLY), 0);
			// Images taller than 0.43 of the width go through AQuery with a 0.43 ratio; in the
			// example, 540 exceeds 464.4, so AQuery is used.
			if (params.height > adapter.width * 0.43) {
				adapter.aQuery.id(imageView).image(loadedImage, 0.43f);
			} else {
				imageView.setImageBitmap(loadedImage);
			}
			if (adapter.listener != null) {
				adapter.listener.onDataChanged();
			}
			super.onLoadingComplete(imageUri, view, loadedImage);
		}
	}
}
