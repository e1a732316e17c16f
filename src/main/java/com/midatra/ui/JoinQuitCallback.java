/*
 * Flips the membership state once a join or quit request returns. On an accepted reply it inverts
 * activity.joined, swaps the button image so it offers the opposite action, and broadcasts an
 * update intent. A null reply shows a network error and changes nothing.
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.R;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class JoinQuitCallback extends AjaxCallback<String> {
		
		final PostPageActivity activity;

		JoinQuitCallback(PostPageActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (json != null) {
				if (LoginHelper.handleStatus(activity, json, true)) {
					// joined is read before it flips: true means this call quit, false means
					// it joined.
					if (activity.joined) {
						ToastUtils.showToast(activity, "退出成功");
						activity.joined = false;
						activity.joinButton.setBackgroundResource(R.drawable.nav_btn_join);
					} else {
						ToastUtils.showToast(activity, "加入成功");
						activity.joined = true;
						activity.joinButton.setBackgroundResource(R.drawable.nav_btn_quit);
					}
					// Sent only for accepted replies, after joined already holds its new value.
					activity.sendBroadcast(new Intent("com.hizher.updateinfo"));
				}		
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
