/*
 * Processes the response for one page of favorites and advances the owner's page counter after a
 * non-empty page. This handler updates the owner's page, favorites, adapter, listView and empty
 * view, and it clears the list's loading indicator before anything else on every outcome.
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
 * Merges one page of favorites, with page 1 replacing the list; the empty state goes through
 * setEmptyVisible.
 */
class CollectListCallback extends AjaxCallback<String> {
    final CollectListFragment owner;

    CollectListCallback(CollectListFragment fragment) {
        owner = fragment;
    }

    public void handleListResult(String url, String object, AjaxStatus status) {
        // Cleared before branching, so a failed or rejected request still ends the loading state.
        owner.listView.loadComplete();
        if (object == null) {
            // Only the first page switches to the empty view on a network failure. On later pages
            // the items already loaded stay visible.
            if (owner.page == 1) {
                owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, true)) {
            BeanParser<MyFavsBean> parser = new BeanParser(MyFavsBean.class);
            List<MyFavsBean> lists = parser.parseList(object);
            // When the list is empty or could not be parsed, page 1 shows the empty view with the
            // no-data toast and later pages show only the no-more-data toast. In both cases page
            // is left unchanged, so a later load asks for the same page again.
            if (lists == null || lists.size() <= 0) {
                if (owner.page == 1) {
                    owner.setEmptyVisible(true);
                    ToastUtils.showToast(owner.getActivity(), "没有数据");
                } else {
                    ToastUtils.showToast(owner.getActivity(), "没有更多数据");
                }
            } else {
                if (1 == owner.page) {
                    owner.setEmptyVisible(false);
                    owner.favorites.clear();
                }
                // e.g. a first page of 10 items clears the old rows, adds the 10 and leaves page
                // at 2.
                owner.page++;
                owner.favorites.addAll(lists);
                owner.adapter.notifyDataSetChanged();
            }
        }
        // The base callback runs last, after all owner state has been updated.
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleListResult(url, object, status);
    }
}
