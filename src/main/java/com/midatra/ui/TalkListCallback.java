package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GetChatMessageBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * Reply to a message-page request. Nothing changes unless handleStatus accepts the reply and it
 * holds at least one message.
 */
class TalkListCallback extends AjaxCallback<String> {
	final TalkListActivity talkListActivity;

	TalkListCallback(TalkListActivity talkListActivity) {
		this.talkListActivity = talkListActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		talkListActivity.messageList.onRefreshComplete();
		if (jsonStr != null) {
			if (LoginHelper.handleStatus(talkListActivity, jsonStr, true)) {
				List<GetChatMessageBean> morelist = new BeanParser<GetChatMessageBean>(
						GetChatMessageBean.class).parseList(jsonStr);
				if (morelist != null && morelist.size() > 0) {
					
					// Page 1 replaces the list; later (older) pages go above it.
					if (1 == talkListActivity.page) {
						talkListActivity.messages.clear();
					}
					// A page comes newest first, so only the new batch is reversed: oldest at the
					// top, newest at the bottom.
					Collections.reverse(morelist);
					talkListActivity.messages.addAll(0, morelist);
					// page only advances when items arrived, so an empty reply leaves it
					// unchanged.
					talkListActivity.page++;
					talkListActivity.messageAdapter.notifyDataSetChanged();
					talkListActivity.messageList
							.setSelection(talkListActivity.messages.size() - 1);
				}

			}
		} else {
			ToastUtils.showNetworkError(talkListActivity);
		}
		super.callback(url, jsonStr, status);
	}
}
