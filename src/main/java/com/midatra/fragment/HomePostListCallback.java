/*
 * Handles the reply to HomeFragment's post list refresh. callback delegates to onResult, which
 * stops the refresh indicator and checks the body with LoginHelper.handleStatus. A passing body
 * goes to handlePostList, and a null body only shows a network error toast. When the status check
 * fails, nothing more happens here.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

/**
 * Response to a pull-to-refresh. It fills the post list with the updateCache flag set.
 */
class HomePostListCallback extends AjaxCallback<String> {

    final HomeFragment fragment;

    HomePostListCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResult(String url, String json, AjaxStatus status) {
        // Stopped first, so the refresh indicator ends on a null response too.
        fragment.listView.onRefreshComplete();
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
                fragment.handlePostList(json, true);
            }
        } else {
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        // The base AjaxCallback handling still runs after this, whatever the response.
        super.callback(url, json, status);
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        // Routes AQuery's typed callback into onResult.
        onResult(url, json, status);
    }
}
