/*
 * Handles the server reply for one page of followed users on the attention/fans fragment. It
 * merges the parsed GetMyAttentionsBean items into the fragment's shared attentions list and page
 * counter. The reply branches three ways: a missing body, a status that LoginHelper rejects, or a
 * parsed list. Page 1 replaces the list and later pages append.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GetMyAttentionsBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

/**
 * Attention list callback.
 */
class AttentionListCallback extends AjaxCallback<String> {

    private final AttentionOrFansFragment fragment;

    AttentionListCallback(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        // Runs before any branch, so the refresh indicator stops on every outcome, failures
        // included.
        fragment.listView.onRefreshComplete();
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, false)) {

                final List<GetMyAttentionsBean> mList = new BeanParser<>(GetMyAttentionsBean.class)
                        .parseList(json);
                // The empty view is hidden up front and shown again for an empty first page, which
                // also clears what was listed.
                fragment.setEmptyVisible(false);
                if (mList != null && mList.size() > 0) {
                    if (fragment.page == 1) {
                        fragment.attentions.clear();
                    }
                    fragment.attentions.addAll(mList);
                    // The page only moves on when items arrive, so an empty or failed reply asks
                    // for the same page again next time; for example, page 1 with items becomes 2.
                    fragment.page++;
                    fragment.adapter.notifyDataSetChanged();

                } else if (fragment.page == 1) {
                    fragment.attentions.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setEmptyVisible(true);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "没有更多数据");
                }
            } else {
                // A rejected status shows no toast here and only reveals the empty view when
                // nothing has been listed on the first page.
                if (1 == fragment.page && fragment.attentions.size() == 0) {
                    fragment.setEmptyVisible(true);
                }
            }

        } else {
            if (1 == fragment.page && fragment.attentions.size() == 0) {
                fragment.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        // Hands the result on to the AjaxCallback base only after the fragment has been updated.
        super.callback(url, json, status);
    }
}
