/*
 * Pull-to-refresh handler for MessageListFragment: page goes back to 1 before loadMessages, so the
 * reload starts at the first page.
 */
package com.midatra.fragment;

import com.midatra.view.RefreshListener;

class MessageRefreshListener implements RefreshListener {

    final MessageListFragment fragment;

    MessageRefreshListener(MessageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadMessages();
    }
}
