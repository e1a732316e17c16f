/*
 * Handles the hot-word list response. The loading dialog is closed; an accepted body goes to
 * loadHotList with true, and a null body shows a network error.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class SearchCallback extends AjaxCallback<String> {
	final SearchActivity searchActivity;

	SearchCallback(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		if (searchActivity.loadingDialog != null
				&& searchActivity.loadingDialog.isShowing()) {
			searchActivity.loadingDialog.dismiss();
		}
		if (jsonStr != null) {
			// A body that handleStatus rejects is dropped without any further action here.
			if (LoginHelper.handleStatus(searchActivity, jsonStr, true)) {
				searchActivity.loadHotList(jsonStr, true);
			}
		} else {
			ToastUtils.showNetworkError(searchActivity);
		}
		super.callback(url, jsonStr, status);
	}
}
