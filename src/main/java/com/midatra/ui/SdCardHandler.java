/*
 * Handles messages by their arg1 value. A value of 1 hides the empty view and shows the no-SD-card
 * toast, and every other value does nothing.
 */
package com.midatra.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midatra.util.ToastUtils;

class SdCardHandler extends Handler {
	final PhotoListActivity activity;

	SdCardHandler(PhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1: {
			activity.emptyView.setVisibility(View.GONE);
			ToastUtils.showToast(activity, "无SD卡,获取本地图片失败");
		}
			break;
		}
	}
}
