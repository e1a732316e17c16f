/*
 * Shows cached share-circle JSON by passing it to loadArticles with false, reaching the activity
 * through the loader's field.
 */
package com.midatra.ui;

import org.json.JSONObject;

class ShareCircleResultRunnable implements Runnable {
	final FetchShareCircleRunnable loader;
	private final JSONObject json;

	ShareCircleResultRunnable(FetchShareCircleRunnable loader,
			JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	@Override
	public void run() {
		loader.shareCircleActivity.loadArticles(json.toString(), false);
	}
}
