/*
 * Records whether the post is favourited, based on the server reply. A reply that isSuccess
 * accepts sets activity.favorited to true, and any other reply sets it to false. A null reply
 * shows a network error and leaves the flag as it was.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class CollectStatusCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		CollectStatusCallback(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (json != null) {
				if (LoginHelper.isSuccess(activity, json)) 
					activity.favorited = true;	
				else
					activity.favorited = false;
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
		
	}
