/*
 * Receives a page of search results and clears the list's loading state. When the body is non-null
 * and passes the login status check, it is passed to the fragment's handleResponse with true. A
 * network failure on page 1 also shows the empty view, and every network failure shows the network
 * toast.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class SearchCircleCallback extends AjaxCallback<String> {
    final SearchResultCircleFragment owner;

    SearchCircleCallback(SearchResultCircleFragment fragment) {
        owner = fragment;
    }

    public void handleResult(String url, String object, AjaxStatus status) {
        owner.listView.loadComplete();
        if (object == null) {
            if (owner.page == 1) {
                owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, true)) {
            owner.handleResponse(object, true);
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleResult(url, object, status);
    }
}
