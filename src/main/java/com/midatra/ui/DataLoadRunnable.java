/*
 * Shows any cached page stored under activity.pageKey through the handler, then resets to page 1
 * and starts a fresh load of posts.
 */
package com.midatra.ui;

import org.json.JSONObject;

class DataLoadRunnable implements Runnable {

	final OtherActivity activity;

	DataLoadRunnable(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final JSONObject result = activity.fileCache.getJSONObject(activity.pageKey);
		if (null != result && null != result.toString()) {
			activity.handler.post(new DataShowRunnable(this, result));
		}
		activity.page = 1;
		activity.loadPosts();
	}
}
