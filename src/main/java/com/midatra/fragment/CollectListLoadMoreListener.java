/*
 * Passes the list's load-more event to the owner's loadCollectList, without changing the page
 * counter here.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class CollectListLoadMoreListener implements LoadMoreListener {
    final CollectListFragment owner;

    CollectListLoadMoreListener(CollectListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadCollectList();
    }
}
