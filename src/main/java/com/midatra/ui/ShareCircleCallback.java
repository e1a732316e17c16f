/*
 * Handles the share-circle list response. The pull-to-refresh state ends first, whether or not the
 * request worked. Then the body is passed to loadArticles with true, or a network-error toast is
 * shown.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.ToastUtils;

class ShareCircleCallback extends AjaxCallback<String> {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleCallback(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		shareCircleActivity.listView.onRefreshComplete();

		if (jsonStr != null) {
			shareCircleActivity.loadArticles(jsonStr, true);
		} else {
			ToastUtils.showNetworkError(shareCircleActivity);
		}
		super.callback(url, jsonStr, status);
	}
}
