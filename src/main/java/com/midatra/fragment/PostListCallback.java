/*
 * Receives a page of posts and passes any non-null body to the fragment's handleResponse with
 * true, while the cache replay passes false. On a network failure the empty view appears only when
 * page is 1 and no posts are loaded, so rows already shown from the cache stay visible. The
 * loading state is cleared first and the base callback runs last.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.ToastUtils;

class PostListCallback extends AjaxCallback<String> {
    final PostListFragment owner;

    PostListCallback(PostListFragment fragment) {
        owner = fragment;
    }

    public void handleResult(String url, String object, AjaxStatus status) {
        owner.listView.loadComplete();
        if (object == null) {
            if (owner.posts.size() == 0 && owner.page == 1) {
                owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(owner.getActivity());
        } else {
            owner.handleResponse(object, true);
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleResult(url, object, status);
    }
}
