/*
 * Handles the server reply for one page of fans on the attention/fans fragment, merging parsed
 * GetMyFans items into the fragment's shared fans list and page counter. It follows
 * AttentionListCallback but drops entries with no user. On a missing body it shows the empty view
 * for page 1 even when fans are still listed.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GetMyFans;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class FansListCallback extends AjaxCallback<String> {

    private final AttentionOrFansFragment fragment;

    FansListCallback(AttentionOrFansFragment owner) {
        fragment = owner;
    }

    @Override
    public void callback(String url, String json, AjaxStatus status) {
        // Stops the refresh indicator before anything else, whatever the outcome.
        fragment.listView.onRefreshComplete();
        if (json != null) {
            if (LoginHelper.handleStatus(fragment.getActivity(), json, false)) {

                final List<GetMyFans> mFans = new BeanParser<>(GetMyFans.class)
                        .parseList(json);
                // The empty view is hidden up front and re-shown for an empty first page, which also
                // clears the fans listed.
                fragment.setEmptyVisible(false);
                if (mFans != null && mFans.size() > 0) {
                    if (fragment.page == 1) {
                        fragment.fans.clear();
                    }
                    for (int i = 0; i < mFans.size(); i++) {
                        // Entries without a user are skipped, because FollowPageItemClickListener
                        // and FollowPageToggleListener call getUser() on fans items without a
                        // check.
                        if (mFans.get(i).getUser() != null)
                            fragment.fans.add(mFans.get(i));
                    }
                    // The page advances once per non-empty reply even if every entry was skipped;
                    // for example, page 3 holding only user-less entries becomes 4.
                    fragment.page++;
                    fragment.adapter.notifyDataSetChanged();

                } else if (fragment.page == 1) {
                    fragment.fans.clear();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setEmptyVisible(true);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "没有更多数据");
                }
            } else {
                // A rejected status shows no toast and only reveals the empty view for an empty
                // first page.
                if (1 == fragment.page && fragment.fans.size() == 0) {
                    fragment.setEmptyVisible(true);
                }
            }

        } else {
            if (1 == fragment.page) {
                fragment.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(fragment.getActivity());
        }
        super.callback(url, json, status);
    }
}
