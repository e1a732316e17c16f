/*
 * Loads the search screen's cached data. Cached hot-word JSON and cached history text are each
 * posted to the handler to be parsed there, and then hot words are requested from the network.
 */
package com.midatra.ui;

import android.view.View;

import org.json.JSONObject;

class LoadSearchDataRunnable implements Runnable {
	final SearchActivity searchActivity;

	LoadSearchDataRunnable(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void run() {
		final JSONObject jsonData = searchActivity.fileCache.getJSONObject(searchActivity.className);
		if (jsonData != null) {
			searchActivity.handler.post(new PostJsonRunnable(this, jsonData));
		}
		final String hisData = searchActivity.fileCache.getString(searchActivity.historyKey);
		if (hisData != null) {
			searchActivity.handler.post(new ParseHistoryRunnable(this, hisData));
		} else {
			// When no history is saved, the history list is hidden.
			searchActivity.historyList.setVisibility(View.GONE);
		}
		searchActivity.requestHotList();
	}
}
