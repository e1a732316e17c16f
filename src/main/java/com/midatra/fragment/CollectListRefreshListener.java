/*
 * Pull-to-refresh handler for CollectListFragment: it sets the fragment's page back to 1 before
 * loadCollectList, so the reload starts at the first page.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class CollectListRefreshListener implements RefreshListener {

    final CollectListFragment fragment;

    CollectListRefreshListener(CollectListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadCollectList();
    }
}
