/*
 * Handles the reply to a follow or unfollow request made from AttentionOrFansFragment. It
 * dismisses the progress dialog if one is showing. On an accepted status it toasts and reloads the
 * current list. A missing body only reports a network error, and a rejected status changes nothing
 * here.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class FollowPageActionCallback extends AjaxCallback<String> {

    private final AttentionOrFansFragment fragment;

    FollowPageActionCallback(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        // Checked for null and showing, so the reply is handled whether or not a dialog was
        // opened.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
                ToastUtils.showToast(fragment.getActivity(), "操作成功!");
                // A successful action reloads from page 1 so the list is replaced: type "2"
                // reloads attentions, other types fans.
                fragment.page = 1;
                if ("2".equals(fragment.type)) {
                    fragment.loadAttentions();
                } else {
                    fragment.loadFans();
                }
            }
        } else {
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        super.callback(url, json, status);
    }
}
