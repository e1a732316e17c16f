/*
 * Passes the list's load-more event to the owner's requestSearch, without changing the page
 * counter here.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class SearchCircleLoadMoreListener implements LoadMoreListener {
    final SearchResultCircleFragment owner;

    SearchCircleLoadMoreListener(SearchResultCircleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.requestSearch();
    }
}
