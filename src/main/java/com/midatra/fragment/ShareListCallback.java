/*
 * Merges one page of groups into the owner's list, replacing it on page 1 and appending otherwise,
 * then increments page. It passes false to LoginHelper.handleStatus, where the other list handlers
 * here pass true. An empty page shows the empty view only when it is page 1 and no groups are
 * loaded; otherwise it shows the no-more-data toast.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GroupItemsBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class ShareListCallback extends AjaxCallback<String> {
    final ShareListFragment owner;

    ShareListCallback(ShareListFragment fragment) {
        owner = fragment;
    }

    public void handleListResult(String url, String object, AjaxStatus status) {
        owner.listView.loadComplete();
        if (object == null) {
            // A network failure shows the empty view only on page 1. Later pages keep their
            // groups.
            if (1 == owner.page) {
                owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, false)) {
            List<GroupItemsBean> groups = new BeanParser(GroupItemsBean.class).parseList(object);
            if (groups == null || groups.size() <= 0) {
                if (owner.page != 1 || owner.groups.size() != 0) {
                    ToastUtils.showToast(owner.getActivity(), "没有更多数据");
                } else {
                    owner.setEmptyVisible(true);
                }
            } else {
                // Clearing and hiding the empty view happen only for page 1, so later pages append
                // to what is loaded.
                if (owner.page == 1) {
                    owner.groups.clear();
                    owner.setEmptyVisible(false);
                }
                owner.groups.addAll(groups);
                // e.g. after page 2 arrives with items, page becomes 3.
                owner.page++;
                owner.adapter.notifyDataSetChanged();
            }
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleListResult(url, object, status);
    }
}
