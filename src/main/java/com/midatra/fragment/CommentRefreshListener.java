/*
 * Handles pull-to-refresh on the comment list by resetting page to 1 before loading.
 * CommentListCallback then clears and replaces the comments instead of appending.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

/**
 * Refresh listener.
 */
class CommentRefreshListener implements RefreshListener {

    private final CommentFragment fragment;

    CommentRefreshListener(CommentFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadComments();
    }
}
