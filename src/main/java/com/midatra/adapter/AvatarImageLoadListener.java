/*
 * Image-loader callback for user avatars that shows the bitmap, after BitmapUtil.processBitmap,
 * only if the view's tag still equals the loaded URI. A null bitmap returns before the base
 * ImageLoadListener callback runs.
 */
package com.midatra.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;
import com.midatra.util.StringUtils;

class AvatarImageLoadListener extends ImageLoadListener {
	final UserListAdapter adapter;

	AvatarImageLoadListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		// A recycled view may now carry another URL as its tag, so a late result meant for an
		// earlier row is not drawn.
		if (!StringUtils.isNullOrEmpty(imageUri) && imageUri.equals(view.getTag().toString())) {
			ImageView imageView = (ImageView) view;
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(BitmapUtil.processBitmap(loadedImage));
		}
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
