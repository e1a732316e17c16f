/*
 * Handles the server reply for one page of the comment fragment's list, appending MyFavsBean items
 * to the shared comments list and advancing the page counter. Unlike the attention and fans
 * callbacks, it does not test json for null first. LoginHelper.handleStatus decides success
 * directly, and any rejection falls to the network-error branch.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.MyFavsBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

/**
 * Comment list callback.
 */
class CommentListCallback extends AjaxCallback<String> {

    private final CommentFragment fragment;

    CommentListCallback(CommentFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        fragment.listView.onRefreshComplete();
        if (LoginHelper.handleStatus(fragment.getActivity(), json, true)) {
            final List<MyFavsBean> list = new BeanParser<>(
                    MyFavsBean.class).parseList(json);
            if (list != null && list.size() > 0) {
                fragment.setEmptyVisible(false);
                // Page 1 replaces the list and later pages append to it.
                if (1 == fragment.page) {
                    fragment.comments.clear();
                }
                // Items without article info are dropped, because CommentItemClickListener calls
                // getArticleinfo() on each item without a check.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getArticleinfo() != null)
                        fragment.comments.add(list.get(i));
                }
                // The page advances even if every item was dropped, so the next load asks for the
                // following page.
                fragment.page++;
                fragment.adapter.notifyDataSetChanged();
            } else if (fragment.page == 1 && fragment.comments.size() == 0) {
                // An empty first page with nothing listed shows the empty view; an empty later
                // page only toasts.
                fragment.setEmptyVisible(true);
            } else {
                ToastUtils.showToast(fragment.getActivity(), "没有更多数据");
            }
        } else {
            // On failure the first page shows the empty view even when comments are already
            // listed.
            if (1 == fragment.page) {
                fragment.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        super.callback(url, json, status);
    }
}
