/*
 * Opens the chat screen for a tapped message, targeting the other participant. It compares the
 * owner's uid with the message's user id and passes the counterpart's id and display name as
 * extras. An unread message is first marked read locally, the adapter is refreshed and a broadcast
 * is sent with isShow false; then the activity starts. A message with no user does nothing.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.bean.GetChatMessageBean;
import com.midatra.ui.TalkListActivity;
import com.midatra.util.AppManager;
import com.midatra.util.StringUtils;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListFragment owner;

    MessageListItemClickListener(MessageListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows are subtracted so the list position maps onto messages. The same offset is
        // recomputed below for the read-state check.
        GetChatMessageBean info = owner.messages.get(position - owner.listView.getHeaderViewsCount());
        Intent intent = new Intent(owner.getActivity(), TalkListActivity.class);
        if (info.getUser() != null) {
            // When the current user sent the message, open the chat with the receiver
            if (owner.uid.equals(info.getUser().getId())) {
                intent.putExtra("uid", info.getArticleuser().getId());
                // The display name prefers linkman and falls back to username when linkman is null
                // or empty.
                intent.putExtra("username", StringUtils.isNullOrEmpty(info.getArticleuser().getLinkman()) ? info.getArticleuser().getUsername() : info.getArticleuser().getLinkman());
            } else {
                intent.putExtra("uid", info.getUser().getId());
                intent.putExtra("username", StringUtils.isNullOrEmpty(info.getUser().getLinkman()) ? info.getUser().getUsername() : info.getUser().getLinkman());
            }
            intent.putExtra("sex", "1");
            // Only a message whose isread is "0" triggers the local update and broadcast. Once it
            // is set to "1", later taps skip both.
            if ("0".equals(owner.messages.get(position - owner.listView.getHeaderViewsCount()).getIsread())) {
                owner.messages.get(position - owner.listView.getHeaderViewsCount()).setIsread("1");
                owner.adapter.notifyDataSetChanged();
                owner.getActivity().sendBroadcast(new Intent("cn.Midatra.ponitupdate").putExtra("isShow", false));
            }
            AppManager.getInstance().startActivity(owner.getActivity(), intent);
        }
    }
}
