/*
 * Handles the similar-user list reply for FollowOrFansFragment. After stopping the refresh
 * indicator, it hands an accepted body to handleUserList. On a missing body it shows the empty
 * view when no users are listed and reports a network error.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class FollowListCallback extends AjaxCallback<String> {

    private final FollowOrFansFragment fragment;

    FollowListCallback(FollowOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        fragment.listView.onRefreshComplete();
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
                fragment.handleUserList(json, true);
            }
        } else {
            if (fragment.users.size() == 0) {
                fragment.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        super.callback(url, json, status);
    }
}
