/*
 * Passes the list's load-more event to the owner's loadGroups, leaving page as ShareListCallback
 * last advanced it.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class ShareListLoadMoreListener implements LoadMoreListener {
    final ShareListFragment owner;

    ShareListLoadMoreListener(ShareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadGroups();
    }
}
