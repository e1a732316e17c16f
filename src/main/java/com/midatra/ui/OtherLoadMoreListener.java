/*
 * Loads more posts into OtherActivity without touching page, unlike OtherRefreshListener, which
 * resets it.
 */
package com.midatra.ui;

import com.midatra.view.LoadMoreListener;

class OtherLoadMoreListener implements LoadMoreListener {
	final OtherActivity activity;
	
	OtherLoadMoreListener(OtherActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadPosts();
	}
	
}
