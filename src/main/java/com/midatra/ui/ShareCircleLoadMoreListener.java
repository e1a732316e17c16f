/*
 * Load-more on the share-circle list calls requestArticleClasses, the same request a refresh
 * makes, with no page argument.
 */
package com.midatra.ui;

import com.midatra.view.LoadMoreListener;

class ShareCircleLoadMoreListener implements LoadMoreListener {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleLoadMoreListener(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void onLoadMore() {
		shareCircleActivity.requestArticleClasses();
	}
	
}
