/*
 * Loads cached share-circle data. Cached JSON stored under the screen's className is posted to the
 * main handler for display, and then a fresh network request for the article classes is started.
 */
package com.midatra.ui;

import org.json.JSONObject;

class FetchShareCircleRunnable implements Runnable {
	final ShareCircleActivity shareCircleActivity;

	FetchShareCircleRunnable(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void run() {
		final JSONObject jsonData = shareCircleActivity.fileCache.getJSONObject(shareCircleActivity.className);
		if (jsonData != null&&jsonData.toString()!=null) {
			shareCircleActivity.mainHandler.post(new ShareCircleResultRunnable(this, jsonData));
		}
		shareCircleActivity.requestArticleClasses();
	}
}
