/*
 * Runnable posted to the main thread that clears the view's background and sets the bitmap; a null
 * bitmap clears the image.
 */
package com.midatra.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowBitmapTask implements Runnable {
	final ImageLoader2 owner;
	private final ImageView view;
	private final Bitmap bitmap;

	ShowBitmapTask(ImageLoader2 owner, ImageView view, Bitmap bitmap) {
		this.owner = owner;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		System.out.println("*********加载图片***********");
		view.setBackgroundDrawable(null);
		view.setImageBitmap(bitmap);
	}
}
