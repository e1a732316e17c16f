/*
 * Applies one page of chat messages to the owner's list. A null body or a rejected status leaves
 * the data as it is. An empty page shows the empty view or the no-more-data toast. A non-empty
 * page replaces the messages (page 1) or extends them, then page is incremented. The loading
 * indicator is cleared first and the base callback runs last.
 */
package com.midatra.fragment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GetChatMessageBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class MessageListCallback extends AjaxCallback<String> {
    final MessageListFragment owner;

    MessageListCallback(MessageListFragment fragment) {
        owner = fragment;
    }

    public void handleResult(String url, String object, AjaxStatus status) {
        owner.listView.loadComplete();
        if (object == null) {
            // A network failure shows the empty view only on page 1. Later pages keep their items.
            if (1 == owner.page) {
                owner.setEmptyVisible(true);
            }
            ToastUtils.showNetworkError(owner.getActivity());
        } else if (LoginHelper.handleStatus(owner.getActivity(), object, true)) {
            BeanParser<GetChatMessageBean> parser = new BeanParser(GetChatMessageBean.class);
            List<GetChatMessageBean> lists = parser.parseList(object);
            if (lists == null || lists.size() <= 0) {
                if (owner.page == 1) {
                    owner.setEmptyVisible(true);
                    ToastUtils.showToast(owner.getActivity(), "没有数据");
                } else {
                    ToastUtils.showToast(owner.getActivity(), "没有更多数据");
                }
            } else {
                // Page 1 clears the earlier messages, so a reload never duplicates rows. Later
                // pages append.
                if (1 == owner.page) {
                    owner.setEmptyVisible(false);
                    owner.messages.clear();
                }
                owner.messages.addAll(lists);
                // e.g. a successful page 2 leaves page at 3 for the next request.
                owner.page++;
                owner.adapter.notifyDataSetChanged();
            }
        }
        super.callback(url, object, status);
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        handleResult(url, object, status);
    }
}
