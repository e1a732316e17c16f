/*
 * Handles the reply to deleting one of the user's shared articles at a stored position. After
 * closing the loading dialog, a successful status removes that article. If more than one article
 * remains, only the adapter is refreshed. Otherwise paging is reset, the refresh header is shown
 * and the list reloads from page 1. An update broadcast follows every successful status.
 */
package com.midatra.fragment;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class MyshareDeleteCallback extends AjaxCallback<String> {
    final MyshareListFragment owner;
    private final int position;

    MyshareDeleteCallback(MyshareListFragment owner, int position) {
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
            ToastUtils.showToast(owner.getActivity(), BeanParser.getJsonString(object, "msg"));
            // Removal is skipped when the list is null or empty, but the broadcast below is still
            // sent.
            if (owner.articles != null && owner.articles.size() > 0) {
                owner.articles.remove(position);
                // e.g. three articles minus one leaves two, so only the adapter refreshes. Two
                // minus one leaves one, which takes the reload path.
                if (owner.articles.size() > 1) {
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.page = 1;
                    owner.listView.setRefleshHeadVisibility();
                    owner.loadArticles();
                }
            }
            owner.getActivity().sendBroadcast(new Intent("com.hizher.updateinfo"));
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleDeleteResult(url, object, status);
    }
}
