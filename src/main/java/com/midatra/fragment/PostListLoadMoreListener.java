/*
 * Passes the list's load-more event to the owner's loadPosts, without changing the page counter
 * here.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class PostListLoadMoreListener implements LoadMoreListener {
    final PostListFragment owner;

    PostListLoadMoreListener(PostListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadPosts();
    }
}
