/*
 * Pull-to-refresh resets page to 1 before loadGroups, so ShareListCallback clears and replaces the
 * groups when the reply arrives.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class ShareListRefreshListener implements RefreshListener {
    final ShareListFragment owner;

    ShareListRefreshListener(ShareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadGroups();
    }
}
