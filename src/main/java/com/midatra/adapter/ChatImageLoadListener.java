/*
 * Image-loader callback for chat images that clears the view's background and shows the bitmap
 * after BitmapUtil.processBitmap, without checking the view's tag. A null bitmap returns at once,
 * so the base ImageLoadListener callback then never runs.
 */
package com.midatra.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midatra.util.BitmapUtil;
import com.midatra.util.ImageLoadListener;

class ChatImageLoadListener extends ImageLoadListener {
	final ChatConversationAdapter adapter;

	ChatImageLoadListener(ChatConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		ImageView imageView = (ImageView) view;
		imageView.setBackgroundDrawable(null);
		imageView.setImageBitmap(BitmapUtil.processBitmap(loadedImage));
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
