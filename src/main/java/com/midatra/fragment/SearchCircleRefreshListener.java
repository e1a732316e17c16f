/*
 * Pull-to-refresh resets the owner's page to 1 before calling requestSearch, so the search
 * restarts from its first page.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class SearchCircleRefreshListener implements RefreshListener {
    final SearchResultCircleFragment owner;

    SearchCircleRefreshListener(SearchResultCircleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.requestSearch();
    }
}
