/*
 * AQuery callback for the interest list request: a non-null reply body goes to
 * activity.loadInterests with true, and a null body shows the network-error toast. The superclass
 * callback runs afterwards in both cases.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.ToastUtils;

class InterestLoadCallback extends AjaxCallback<String> {
	final InterestActivity activity;

	InterestLoadCallback(InterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, String json, AjaxStatus status) {
		this.onInterestsLoaded(url, json, status);
	}

	 public void onInterestsLoaded(String url ,String json,AjaxStatus status){
			if(json!=null){
				activity.loadInterests(json, true);
			}else{
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
	 }
 
}
