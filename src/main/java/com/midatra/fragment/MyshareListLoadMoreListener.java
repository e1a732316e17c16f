/*
 * Passes the list's load-more event to the owner's loadArticles, leaving the page counter where
 * the last list response put it.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class MyshareListLoadMoreListener implements LoadMoreListener {
    final MyshareListFragment owner;

    MyshareListLoadMoreListener(MyshareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadArticles();
    }
}
