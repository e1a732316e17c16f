package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

/**
 * Load more listener.
 */
class HomeLoadMoreListener implements LoadMoreListener {

    private final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches only interests, leaving page and the focus list unchanged.
        fragment.loadInterests();
    }
}
