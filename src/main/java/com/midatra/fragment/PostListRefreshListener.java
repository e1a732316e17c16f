/*
 * Pull-to-refresh resets the owner's page to 1 and reloads posts, so the list starts again from
 * its first page.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class PostListRefreshListener implements RefreshListener {
    final PostListFragment owner;

    PostListRefreshListener(PostListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadPosts();
    }
}
