/*
 * Image-loader callback for FansAdapter avatars that shows the processed bitmap only if the view's
 * tag still equals the URL captured when the load was requested. A recycled row tagged with a
 * newer URL therefore ignores this result, and a null bitmap returns before the base callback.
 */
package com.midatra.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;
import com.midatra.util.StringUtils;

class FansImageLoadListener extends ImageLoadListener {
	
	final FansAdapter adapter;
	private final String url;
	
	FansImageLoadListener(FansAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		if (!StringUtils.isNullOrEmpty(url) && view.getTag().toString().equals(url)) {
			ImageView imageView = (ImageView) view;
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(BitmapUtil.processBitmap(loadedImage));
		}
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
