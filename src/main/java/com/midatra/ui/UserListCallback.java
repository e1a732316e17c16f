/*
 * Handles a user list reply for Mine by picking the entry whose id equals targetUid and showing it
 * as the profile.
 */
package com.midatra.ui;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.FindUserBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class UserListCallback extends AjaxCallback {
	final Mine activity;

	UserListCallback(Mine activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(String url, String json,
			AjaxStatus status) {
		activity.progressBar.setVisibility(View.GONE);
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				BeanParser parser = new BeanParser(FindUserBean.class);
				List<FindUserBean> users = parser.parseListFromKey(json,
						"rows");
				if (users != null && users.size() > 0) {
					// userBean takes each entry in turn until one matches; when none matches it
					// ends as the last entry, so ids a, b, c with target x show c.
					for (int i = 0; i < users.size(); i++) {
						activity.userBean = users.get(i);
						if (activity.targetUid.equals(activity.userBean.getId()))
							break;
					}
					// An empty or unparsed list leaves userBean and the profile as they were.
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
