/*
 * Pull-to-refresh on the share-circle list requests the article classes again; ShareCircleCallback
 * ends the refresh state when the reply arrives.
 */
package com.midatra.ui;

import com.midatra.view.RefreshListener;

class ShareCircleRefreshListener implements RefreshListener {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleRefreshListener(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void onRefresh() {
		shareCircleActivity.requestArticleClasses();
	}

}
