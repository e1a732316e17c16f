/*
 * Fetches the next group-user page; pageIndex is not touched because each successful load already
 * advances it.
 */
package com.midatra.ui;

import com.midatra.view.LoadMoreListener;

class MyShareLoadMoreListener implements LoadMoreListener {
	final MyShareCrice_Activity activity;

	MyShareLoadMoreListener(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadGroupUsers();
	}

}
