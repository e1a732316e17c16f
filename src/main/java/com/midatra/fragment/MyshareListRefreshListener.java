/*
 * Pull-to-refresh resets the owner's page to 1 before loading. MyshareListCallback then replaces
 * the article list instead of appending to it.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class MyshareListRefreshListener implements RefreshListener {
    final MyshareListFragment owner;

    MyshareListRefreshListener(MyshareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadArticles();
    }
}
