/*
 * Passes the adapter's per-item action to the fragment. It shows the owner's dialog first so the
 * dialog is up while removeFavorite handles that position.
 */
package com.midatra.fragment;

import com.midatra.adapter.FavActionListener;

class CollectListAdapterListener implements FavActionListener {
    final CollectListFragment owner;

    CollectListAdapterListener(CollectListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onActionClick(int position) {
        owner.dialog.show();
        owner.removeFavorite(position);
    }
}
