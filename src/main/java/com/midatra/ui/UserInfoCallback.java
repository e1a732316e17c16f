/*
 * Handles the profile reply for Mine: it hides the progress bar, parses the item object into a
 * FindUserBean, and refreshes the profile when that succeeds; a null reply shows a network error.
 */
package com.midatra.ui;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.FindUserBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class UserInfoCallback extends AjaxCallback {
	final Mine activity;

	UserInfoCallback(Mine activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(String url, String json,
			AjaxStatus status) {
		activity.progressBar.setVisibility(View.GONE);
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				BeanParser parser = new BeanParser(FindUserBean.class);
				// userBean is replaced even when the result is null, and in that case
				// refreshProfile is skipped.
				activity.userBean = (FindUserBean) parser.populateFields(json,
						"item");
				if (activity.userBean != null) {
					activity.refreshProfile();
				}
			}
		} else {
			ToastUtils.showNetworkError(activity);
		}
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		this.handleResponse(url, (String) json, status);
	}
}
