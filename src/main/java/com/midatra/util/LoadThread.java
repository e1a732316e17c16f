/*
 * Decodes one URL on its own thread by calling BitmapUtil.decodeSampledBitmap with 100 and 100. It
 * then stores the bitmap in memory and on disk and posts it to the waiting views. The owner's
 * onLoadFinished runs afterwards in every case, so the next queued URL can start.
 */
package com.midatra.util;

import android.graphics.Bitmap;

class LoadThread extends Thread {
	final ImageLoader2 owner;
	private String url;
	private int width = 0;
	private int height = 0;

	public LoadThread(ImageLoader2 owner, String url, ImageSize size) {
		// The thread is named after its URL.
		super(url);
		this.owner = owner;
		this.url = url;
		if (size != null){
			width = size.width;
			height = size.height;
		}
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapUtil.decodeSampledBitmap(
					owner.context, url, 100, 100);
			// A null decode stores and shows nothing, and the waiting views keep their
			// placeholder.
			if (bitmap != null) {
				owner.putMemory(url, bitmap);
				owner.saveToDisk(url, bitmap);
				owner.notifyViews(url, bitmap);
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("*********内存溢出************");
			Runtime.getRuntime().gc();
		}
		finally {
			owner.onLoadFinished(url);
		}
	}
}
