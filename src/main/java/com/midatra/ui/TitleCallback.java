/*
 * Sets the class button's text to the reply's title field and makes the button visible, but only
 * when handleStatus accepts the reply. A null reply shows a network error, and the button keeps
 * its current visibility.
 */
package com.midatra.ui;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class TitleCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		TitleCallback(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (json != null) {
				if (LoginHelper.handleStatus(activity, json, true)) {
					activity.classButton.setText(BeanParser.getJsonString(json, "title"));
					activity.classButton.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
