/*
 * Refresh loads messages for the current page, which TalkListCallback advances after each
 * non-empty batch, so each refresh fetches older messages.
 */
package com.midatra.ui;

import com.midatra.view.RefreshListener;

class TalkListRefreshListener implements RefreshListener {
	final TalkListActivity talkListActivity;

	TalkListRefreshListener(TalkListActivity talkListActivity) {
		this.talkListActivity = talkListActivity;
	}

	@Override
	public void onRefresh() {
		talkListActivity.loadMessages();
	}

}
