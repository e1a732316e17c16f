/*
 * Load-more handler for MessageListFragment: it calls loadMessages with page as it stands, leaving
 * page advancement to the fragment.
 */
package com.midatra.fragment;

import com.midatra.view.LoadMoreListener;

class MessageLoadMoreListener implements LoadMoreListener {

    final MessageListFragment fragment;

    MessageLoadMoreListener(MessageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMessages();
    }
}
