/*
 * Handles each page of group members for MyShareCrice_Activity. A non-empty page 1 replaces the
 * list and later pages append; each such success advances pageIndex so the next load fetches the
 * following page. When page 1 yields nothing to show, setBottomVisible(true) is called.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.GetGroupUsersBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

import java.util.List;

class GroupUsersCallback extends AjaxCallback {
	final MyShareCrice_Activity activity;

	GroupUsersCallback(MyShareCrice_Activity activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(String transaction, String json,
			AjaxStatus status) {
		// Ends the list's loading state before any branch runs.
		activity.listView.stopLoading();
		if (json != null) {
			if (LoginHelper.handleStatus(activity, json, true)) {
				BeanParser parser = new BeanParser(GetGroupUsersBean.class);
				List<GetGroupUsersBean> users = parser.parseListFromKey(json,
						"rows");
				if (users != null && users.size() > 0) {
					if (activity.pageIndex == 1) {
						activity.users.clear();
						activity.setBottomVisible(false);
					}
					activity.users.addAll(users);
					activity.pageIndex++;
					activity.groupUserAdapter.notifyDataSetChanged();
				} else {
					// An empty reply on page 1 with nothing listed shows the bottom view;
					// otherwise the list is exhausted and a toast says so.
					if (activity.pageIndex == 1 && activity.users.size() == 0)
						activity.setBottomVisible(true);
					else
						ToastUtils.showToast(activity, "没有更多数据");
				}
			} else if (activity.pageIndex == 1) {
				activity.setBottomVisible(true);
			}
		} else {
			if (activity.pageIndex == 1)
				activity.setBottomVisible(true);
			ToastUtils.showNetworkError(activity);
		}
		super.callback(transaction, json, status);
	}

	@Override
	public void callback(String transaction, Object json, AjaxStatus status) {
		this.handleResponse(transaction, (String) json, status);
	}
}
