/*
 * Stores text in the file cache under activity.pageKey, the same key DataLoadRunnable reads the
 * cached page from.
 */
package com.midatra.ui;

class WriteDataRunnable implements Runnable {

	final OtherActivity activity;

	private final String text;

	WriteDataRunnable(OtherActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		System.out.println("写数据");
		activity.fileCache.putString(activity.pageKey, text);
	}
}
