/*
 * Handles pull-to-refresh on FollowOrFansFragment by reloading the similar-user list, with no page
 * counter reset here.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class FollowRefreshListener implements RefreshListener {

    private final FollowOrFansFragment fragment;

    FollowRefreshListener(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.loadSimilarUsers();
    }
}
