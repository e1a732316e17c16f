/*
 * Handles the server's reply to removing one favorite at a stored list position. It closes the
 * owner's progress dialog. On a successful status it drops that entry from the owner's favorites,
 * refreshes the adapter and broadcasts an update intent. callback sends every reply through
 * handleDeleteResult, which then calls the AjaxCallback base.
 */
package com.midatra.fragment;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class CollectDeleteCallback extends AjaxCallback<String> {
    final CollectListFragment owner;
    /**
     * Index into owner.favorites, taken when the removal was requested. It is used as is when the
     * reply arrives, so it must still point at the same item then.
     */
    private final int position;

    CollectDeleteCallback(CollectListFragment owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    public void handleDeleteResult(String url, String object, AjaxStatus status) {
        // The dialog is closed before any branch, so it goes away whether the request failed, was
        // rejected or succeeded.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        // A null body means no response came back. Only the network toast is shown and the list is
        // left unchanged.
        if (object == null) {
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, true)) {
            ToastUtils.showToast(owner.getActivity(), BeanParser.getJsonString(object, "msg"));
            owner.favorites.remove(position);
            owner.adapter.notifyDataSetChanged();
            owner.getActivity().sendBroadcast(new Intent("com.hizher.updateinfo"));
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleDeleteResult(url, object, status);
    }
}
