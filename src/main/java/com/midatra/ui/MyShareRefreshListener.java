/*
 * Resets pageIndex to 1 before loading, so the callback replaces the group-user list instead of
 * appending.
 */
package com.midatra.ui;

import com.midatra.view.RefreshListener;

class MyShareRefreshListener implements RefreshListener {
	final MyShareCrice_Activity activity;

	MyShareRefreshListener(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadGroupUsers();
	}

}
