/*
 * Handles the reply to a follow or unfollow request from FollowOrFansFragment. It closes the
 * fragment's progress dialog first. On a status LoginHelper accepts, it toasts success and reloads
 * the similar-user list so the relations shown are current.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class FollowActionCallback extends AjaxCallback<String> {

    private final FollowOrFansFragment fragment;

    FollowActionCallback(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        // The null and isShowing checks let the reply be handled whether or not a dialog was
        // opened.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
                ToastUtils.showToast(fragment.getActivity(), "操作成功");
                fragment.loadSimilarUsers();
            }
        } else {
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        super.callback(url, json, status);
    }
}
