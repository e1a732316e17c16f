/*
 * Handles pull-to-refresh on AttentionOrFansFragment by resetting page to 1. The list callback
 * that answers then clears and replaces the shown list rather than appending.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

/**
 * Refresh listener.
 */
class FollowPageRefreshListener implements RefreshListener {

    private final AttentionOrFansFragment fragment;

    FollowPageRefreshListener(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        // Type "2" loads attentions, any other type fans.
        if ("2".equals(fragment.type)) {
            fragment.loadAttentions();
        } else {
            fragment.loadFans();
        }
    }
}
