/*
 * Replays cached hot-list JSON into SearchActivity.loadHotList with false; SearchCallback passes
 * true for network responses.
 */
package com.midatra.ui;

import org.json.JSONObject;

class PostJsonRunnable implements Runnable {
	final LoadSearchDataRunnable loader;
	private final JSONObject json;

	PostJsonRunnable(LoadSearchDataRunnable loadSearchDataRunnable,
			JSONObject jsonData) {
		this.loader = loadSearchDataRunnable;
		this.json = jsonData;
	}

	@Override
	public void run() {
		loader.searchActivity.loadHotList(json.toString(), false);
	}
}
