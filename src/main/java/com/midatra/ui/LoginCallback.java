/*
 * Handles the login reply for LoginActitity. When the status check passes, it shows the server's
 * message, caches the user's id, name, picture and token, saves the interest list, then sets
 * result 2 and closes the activity; a null reply shows a network error.
 */
package com.midatra.ui;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.FindUserBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

class LoginCallback extends AjaxCallback {
	final LoginActitity activity;

	LoginCallback(LoginActitity activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(String transaction, String json,
			AjaxStatus status) {
		// Dismissed before the reply is examined, whatever the outcome.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				ToastUtils.showToast(activity,
						BeanParser.getJsonStringOrNull(json, "msg"));
				FindUserBean userBean = BeanParser.parseUserBean(json, "item");
				if (userBean != null) {
					activity.cache.putString("uid", userBean.getId());
					activity.cache.putString("username", userBean.getUsername());
					activity.cache.putString("user_pic", userBean.getHeadfilenameurl());
					// Interests are kept only when non-null and not the text "null" in any letter
					// case; otherwise an empty string is stored under the same key.
					if (userBean.getInterestItems() != null
							&& !userBean.getInterestItems().toLowerCase()
									.equals("null")) {
						PreferenceStore.getInstance().putString("user_Interests", userBean.getInterestItems());
					} else {
						Log.e("DebugMessage",
								"载入interest为:" + userBean.getInterestItems());
						PreferenceStore.getInstance().putString("user_Interests", "");
					}
				}
				// The token is read and cached even when no user item was parsed.
				String tokenId = BeanParser.getJsonString(json, "tokenid");
				activity.cache.putString("tokenid", tokenId);
				activity.setResult(2);
				activity.finish();
			}
		} else {
			ToastUtils.showNetworkError(activity);
		}
		super.callback(transaction, json, status);
	}

	@Override
	public void callback(String transaction, Object json, AjaxStatus status) {
		this.handleResponse(transaction, (String) json, status);
	}

}
