/*
 * Handles a tap on a group's action in the adapter. It shows the owner's loading dialog first,
 * then calls updateGroupState for that position, so the dialog is up while it runs.
 */
package com.midatra.fragment;

import com.midatra.adapter.OnGroupClickListener;

class ShareListAdapterListener implements OnGroupClickListener {
    final ShareListFragment owner;

    ShareListAdapterListener(ShareListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(int postion) {
        owner.loadingDialog.show();
        owner.updateGroupState(postion);
    }
}
