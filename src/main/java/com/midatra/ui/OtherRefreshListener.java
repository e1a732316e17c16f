/*
 * Reloads OtherActivity's posts from the first page by setting page to 1 before calling loadPosts.
 */
package com.midatra.ui;

import com.midatra.view.RefreshListener;

class OtherRefreshListener implements RefreshListener{
	final OtherActivity activity;
	
	OtherRefreshListener(OtherActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadPosts();
	}
	
}
