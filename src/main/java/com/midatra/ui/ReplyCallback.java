/*
 * Handles the response to a reply post. It closes the loading dialog, and on an accepted reply it
 * shows a success toast and reloads currentUrl in the WebView.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class ReplyCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		ReplyCallback(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			if (json != null) {
				if (LoginHelper.handleStatus(activity, json, true)) {
					ToastUtils.showToast(activity, "回复成功");
					activity.webView.loadUrl(activity.currentUrl);
				}					
			} else {
				// A null response shows a network error and leaves the page as it is.
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
