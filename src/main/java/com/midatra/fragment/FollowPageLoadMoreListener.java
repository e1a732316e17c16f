/*
 * Forwards load-more on AttentionOrFansFragment's list to loadAttentions when type is "2" and to
 * loadFans otherwise. It leaves page as the list callbacks last advanced it.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

/**
 * Load more listener.
 */
class FollowPageLoadMoreListener implements LoadMoreListener {

    private final AttentionOrFansFragment fragment;

    FollowPageLoadMoreListener(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        if ("2".equals(fragment.type)) {
            fragment.loadAttentions();
        } else {
            fragment.loadFans();
        }
    }
}
