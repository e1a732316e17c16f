/*
 * Handles the reply to a follow or unfollow request from MyShareCrice_Activity. When the status
 * check passes, it shows a toast matching the action, broadcasts the change, and reloads the user
 * list from page one; a null reply shows a network error.
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class FollowCallback extends AjaxCallback {
	final MyShareCrice_Activity activity;
	private final boolean isFollow;

	FollowCallback(MyShareCrice_Activity activity, boolean isFollow) {
		super();
		this.activity = activity;
		this.isFollow = isFollow;
	}

	public void handleResponse(String transaction, String json,
			AjaxStatus status) {
		// Dismissed before the reply is examined, whatever the outcome.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				if (isFollow)
					ToastUtils.showToast(activity, "关注成功");
				else
					ToastUtils.showToast(activity,
							"取消关注成功");
				activity.sendBroadcast(new Intent("cn.midatra.updateattion"));
				activity.pageIndex = 1;
				activity.loadGroupUsers();
			}
		} else {
			ToastUtils.showNetworkError(activity);
		}
		super.callback(transaction, json, status);
	}

	@Override
	public void callback(String transaction, Object json, AjaxStatus status) {
		// The Object body is cast to String before handling.
		this.handleResponse(transaction, (String) json, status);
	}

}
