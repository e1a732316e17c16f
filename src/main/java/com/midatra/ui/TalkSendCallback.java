/*
 * Handles the send-message response. The loading dialog is closed. Once handleStatus accepts the
 * body, the input is cleared, the hint is filled in again and the conversation reloads from page
 * 1.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class TalkSendCallback extends AjaxCallback<String> {
	final TalkListActivity talkListActivity;

	TalkSendCallback(TalkListActivity talkListActivity) {
		this.talkListActivity = talkListActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		if (talkListActivity.loadingDialog != null
				&& talkListActivity.loadingDialog.isShowing()) {
			talkListActivity.loadingDialog.dismiss();
		}
		if (jsonStr != null) {
			if (LoginHelper.handleStatus(talkListActivity, jsonStr, true)) {
				ToastUtils.showToast(talkListActivity, "短消息发送成功！");
				talkListActivity.messageInput.setText("");
				// The hint format is filled with 他 when peerSex is "1" and with 她 for any other
				// value.
				talkListActivity.messageInput.setHint(String.format(
						talkListActivity.hintFormat,
						talkListActivity.peerSex.equals("1") ? "他" : "她"));
				// Resetting page to 1 makes TalkListCallback clear the list and rebuild it from
				// the first page.
				talkListActivity.page = 1;
				talkListActivity.messageList.setRefleshHeadVisibility();
				talkListActivity.loadMessages();
			}
		} else {
			ToastUtils.showNetworkError(talkListActivity);
		}
		super.callback(url, jsonStr, status);
	}
}
