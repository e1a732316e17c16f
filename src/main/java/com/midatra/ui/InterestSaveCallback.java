/*
 * AQuery callback for saving interests. When LoginHelper.handleStatus accepts the reply, the
 * "interests" field is stored through activity.saveInterests, InterestActivity.needRefresh is set
 * and the activity finishes with RESULT_OK; the superclass callback runs last either way.
 */
package com.midatra.ui;

import android.app.Activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

class InterestSaveCallback extends AjaxCallback<String> {
	final InterestActivity activity;

	InterestSaveCallback(InterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, String json, AjaxStatus status) {
		this.onInterestsSaved(url, json, status);
	}
	
	 public void onInterestsSaved(String url ,String json,AjaxStatus status){
		if (LoginHelper.handleStatus(activity, json, true)) {
							 try {
								JSONObject jo = new JSONObject(json);
								// A reply without "interests" throws JSONException, which is only
								// printed; setting the refresh flag, the result and finish still
								// follow.
								activity.saveInterests(jo.get("interests")+"");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							InterestActivity.needRefresh = true;
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
			}
			super.callback(url, json, status);
	 }
}
