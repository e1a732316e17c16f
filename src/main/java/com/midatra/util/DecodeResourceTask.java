/*
 * Decodes a drawable resource through the owner's resources on the executor thread that runs this
 * task. The resulting bitmap goes to showBitmapOnUi, which posts it to the main thread.
 */
package com.midatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class DecodeResourceTask implements Runnable {
	final ImageLoader2 owner;
	private final int resId;
	private final ImageView view;

	DecodeResourceTask(ImageLoader2 owner, int resId, ImageView view) {
		this.owner = owner;
		this.resId = resId;
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(), resId);
		owner.showBitmapOnUi(view, bitmap);
	}
}
