/*
 * Handles the reply for the group at a stored position. It closes the loading dialog. On a
 * successful status it removes that group from the owner's list, refreshes the adapter and
 * broadcasts an update intent. Unlike the favorite delete, it shows no server message.
 */
package com.midatra.fragment;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class ShareDeleteCallback extends AjaxCallback<String> {
    final ShareListFragment owner;
    private final int position;

    ShareDeleteCallback(ShareListFragment owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    public void handleDeleteResult(String url, String object, AjaxStatus status) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (object == null) {
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, true)) {
            // position is the groups index captured when the request was made, used without
            // rechecking.
            owner.groups.remove(position);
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
