/*
 * Hands the cached JSON to onPostsLoaded with false, where a network reply in LoadListCallback
 * passes true.
 */
package com.midatra.ui;

import org.json.JSONObject;

class DataShowRunnable implements Runnable {

	private final JSONObject json;
	final DataLoadRunnable loader;

	DataShowRunnable(DataLoadRunnable loader, JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	@Override
	public void run() {
		loader.activity.onPostsLoaded(json.toString(), false);
	}

}
