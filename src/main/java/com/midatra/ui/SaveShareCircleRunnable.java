/*
 * Writes the given text to the file cache under the share-circle screen's className, the key that
 * FetchShareCircleRunnable reads back.
 */
package com.midatra.ui;

class SaveShareCircleRunnable implements Runnable {
	private final String text;
	final ShareCircleActivity shareCircleActivity;

	SaveShareCircleRunnable(ShareCircleActivity shareCircleActivity, String text) {
		this.shareCircleActivity = shareCircleActivity;
		this.text = text;
	}

	@Override
	public void run() {
		System.out.println("写数据");
		shareCircleActivity.fileCache.putString(shareCircleActivity.className, text);
	}

}
