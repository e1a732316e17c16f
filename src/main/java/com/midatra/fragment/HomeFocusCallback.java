/*
 * Receives the focus list reply for HomeFragment. callback delegates to onResult. A non-null body
 * goes through LoginHelper.handleStatus and, if that passes, on to handleFocusList. A null body
 * shows the network error toast.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

/**
 * Focus list response, passed to handleFocusList with true. Unlike refresh, it stops no list
 * indicator.
 */
class HomeFocusCallback extends AjaxCallback<String> {

    final HomeFragment fragment;

    HomeFocusCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResult(String url, String json, AjaxStatus status) {
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
                fragment.handleFocusList(json, true);
            }
        } else {
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        // Runs after the handling above on every path, including a null body.
        super.callback(url, json, status);
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        onResult(url, json, status);
    }
}
