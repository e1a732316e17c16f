package com.midatra.fragment;

import com.midatra.view.RefreshListener;

/**
 * Refresh listener.
 */
class HomeRefreshListener implements RefreshListener {

    private final HomeFragment fragment;

    HomeRefreshListener(HomeFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging and reloads the focus list as well as interests.
        fragment.page = 1;
        fragment.loadFocusList();
        fragment.loadInterests();
    }
}
