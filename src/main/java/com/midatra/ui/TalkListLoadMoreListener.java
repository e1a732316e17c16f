/*
 * Load-more resets page to 1 before loading, so the request fetches the first page and
 * TalkListCallback clears the list.
 */
package com.midatra.ui;

import com.midatra.view.LoadMoreListener;

class TalkListLoadMoreListener implements LoadMoreListener {
	final TalkListActivity talkListActivity;

	TalkListLoadMoreListener(TalkListActivity talkListActivity) {
		this.talkListActivity = talkListActivity;
	}

	@Override
	public void onLoadMore() {
		talkListActivity.page = 1;
		talkListActivity.loadMessages();
	}
	
}
