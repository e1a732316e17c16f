/*
 * Handles the reply to a follow-state change on Mine: when the status check passes, it stores the
 * new relation and updates the follow button.
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class RelationCallback extends AjaxCallback {
	final Mine activity;

	RelationCallback(Mine activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(String url, String json,
			AjaxStatus status) {
		// Loading is hidden first, whatever the outcome.
		activity.hideLoading();
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				activity.userBean.setRelation(BeanParser.getJsonString(json,
						"relation"));
				activity.updateFollowButton(activity.userBean.getRelation());
				
			}
			// The message toast and broadcast run for any non-null reply, even when the status
			// check fails; the broadcast makes FollowUpdateReceiver reload the group list.
			ToastUtils.showToast(activity,
					BeanParser.getJsonString(json, "msg"));
			activity.sendBroadcast(new Intent("com.hizher.updateinfos"));
		} else {
			ToastUtils.showNetworkError(activity);
		}
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		this.handleResponse(url, (String) json, status);
	}

}
