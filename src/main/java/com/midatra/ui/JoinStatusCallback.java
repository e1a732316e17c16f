/*
 * Handles the reply to a join-status request for PostPageActivity. It stores the answer in the
 * activity's joined field and switches the join button's drawable to match. A null body leaves
 * joined unchanged and shows a network error. The base callback runs on every path.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.R;
import com.midatra.util.BeanParser;
import com.midatra.util.ToastUtils;

class JoinStatusCallback extends AjaxCallback<String> {
		
		final PostPageActivity activity;

		JoinStatusCallback(PostPageActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (json != null) {
				// Any value other than the string "true", including a missing key, sets
				// joined false.
				final String result = BeanParser.getJsonString(json, "success");
				if ("true".equals(result)) 
					activity.joined = true;		
				else
					activity.joined = false;
				// The quit drawable shows when joined is true and join otherwise, the same
				// mapping JoinQuitCallback uses.
				if (activity.joined)
					activity.joinButton.setBackgroundResource(R.drawable.nav_btn_quit);
				else
					activity.joinButton.setBackgroundResource(R.drawable.nav_btn_join);
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
