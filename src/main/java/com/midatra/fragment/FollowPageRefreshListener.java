package com.midatra.fragment;

import com.midatra.view.RefreshListener;

/**
 * Refresh listener.
 */
class FollowPageRefreshListener implements RefreshListener {

    private final FollowOrFansFragment1 fragment;

    FollowPageRefreshListener(FollowOrFansFragment1 owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        // Reset before loading so the callback replaces the list instead of appending.
        fragment.page = 1;
        // Type "2" loads fans, any other type attentions.
        if ("2".equals(fragment.type)) {
            fragment.loadFans();
        } else {
            fragment.loadAttentions();
        }
    }
}
