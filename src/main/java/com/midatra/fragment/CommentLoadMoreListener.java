/*
 * Forwards the list's load-more event to CommentFragment.loadComments without touching page, which
 * CommentListCallback advances after each non-empty reply.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

/**
 * Load more listener.
 */
class CommentLoadMoreListener implements LoadMoreListener {

    private final CommentFragment fragment;

    CommentLoadMoreListener(CommentFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        fragment.loadComments();
    }
}
