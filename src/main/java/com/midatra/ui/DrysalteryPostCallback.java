/*
 * Handles the response to saving a post. It hides the progress dialog first. If
 * LoginHelper.handleStatus accepts the body, it toasts success, opens the circle screen with tid
 * "3", closes the post screen and broadcasts an update intent.
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.AppManager;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class DrysalteryPostCallback extends AjaxCallback<String> {
	final DrysalteryPostActivity drysalteryPostActivity;

	DrysalteryPostCallback(DrysalteryPostActivity drysalteryPostActivity) {
		this.drysalteryPostActivity = drysalteryPostActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		// Dismissing first closes the dialog in every case: success, rejected status and network
		// failure.
		if (drysalteryPostActivity.progressDialog != null
				&& drysalteryPostActivity.progressDialog.isShowing()) {
			drysalteryPostActivity.progressDialog.dismiss();
		}
		if (jsonStr != null) {
			if (LoginHelper.handleStatus(drysalteryPostActivity, jsonStr,
					true)) {
				ToastUtils.showToast(drysalteryPostActivity, "保存成功!");
				AppManager.getInstance().startActivity(drysalteryPostActivity,
						new Intent(drysalteryPostActivity, BaseCricleFrgmentActivity.class).putExtra("tid", "3"));
				drysalteryPostActivity.finish();//finish当前activity
				// This is still sent after finish, because finish only schedules the activity to
				// close.
				drysalteryPostActivity.sendBroadcast(new Intent("com.hizher.updateinfo"));
			}
		} else {
			ToastUtils.showNetworkError(drysalteryPostActivity);
		}
		super.callback(url, jsonStr, status);
	}

}
