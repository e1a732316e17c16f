/*
 * Handles the server reply to a third-party login from NotLoginActivtiy. callback casts the result
 * to String and calls handleResponse, which closes the dialog and checks the status. On a pass it
 * stores the returned user, interests and token, then either opens BaseFrameActivity or returns
 * result 4, and finishes. When the check fails, status code 102 with a username in the bean opens
 * Register with that bean. A null body only shows a network error. The base callback always runs
 * last.
 */
package com.midatra.ui;

import android.content.Intent;
import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.FindUserBean;
import com.midatra.bean.RegisterBean;
import com.midatra.util.AppManager;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.PreferenceStore;
import com.midatra.util.StringUtils;
import com.midatra.util.ToastUtils;

class ThirdPartyLoginCallback extends AjaxCallback {
	final NotLoginActivtiy activity;
	/**
	 * The bean the login was made with. It is forwarded to Register when the server answers with
	 * status code 102.
	 */
	private final RegisterBean registerBean;

	ThirdPartyLoginCallback(NotLoginActivtiy activity, RegisterBean bean) {
		super();
		this.activity = activity;
		this.registerBean = bean;
	}

	public void handleResponse(String url, String json,
			AjaxStatus status) {
		// The dialog closes on every outcome, before any check.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				ToastUtils.showToast(activity,
						BeanParser.getJsonStringOrNull(json, "msg"));
				FindUserBean userBean = BeanParser.parseUserBean(json, "item");
				// With no parsable item, none of the user keys are written, so any earlier stored
				// values remain.
				if (userBean != null) {
					PreferenceStore.getInstance().putString("uid", userBean.getId());
					PreferenceStore.getInstance().putString("username", userBean.getUsername());
					PreferenceStore.getInstance().putString("user_pic", userBean.getHeadfilenameurl());
					Log.e("DebugMessage", "userBean.getIterestItems():" + userBean.getInterestItems());
					// Literal "null" text, in any case, is stored as an empty interests string.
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
				String tokenId = BeanParser.getJsonString(json, "tokenid");
				// The token is stored even when no user item was parsed.
				PreferenceStore.getInstance().putString("tokenid", tokenId);
				// Without fromFlag, the main screen opens. Otherwise result 4 returns the flag
				// under the key "falg", which readers must use exactly as spelled.
				if (StringUtils.isNullOrEmpty(activity.fromFlag))
					AppManager.getInstance().startActivity(activity, new Intent(activity, BaseFrameActivity.class));
				else
					activity.setResult(4, new Intent().putExtra("falg", activity.fromFlag));
				// finish runs on both success paths. The 102 branch below keeps this screen open,
				// needs a non-null username in registerBean, and uses request code 1.
				activity.finish();
			} else if (registerBean.getUsername() != null && "102".equals(BeanParser.getJsonString(json, "statuscode"))) {
				// statuscode 102 continues with registration
				AppManager.getInstance().startActivityForResultBase(
						activity,
						new Intent(activity, Register.class).putExtra(
								"registerBean", registerBean),
						1);
			}
		} else {
			ToastUtils.showNetworkError(activity);
		}
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		// The cast throws ClassCastException if the request was made with a result type other than
		// String.
		this.handleResponse(url, (String) json, status);
	}

}
