package com.midatra.util;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class AuthCheckCallback extends AjaxCallback<JSONObject>{
	private final String loginCode;
	AuthCheckCallback(String loginCode) {
		super();
		this.loginCode = loginCode;
	}
	public void handleResponse(String url, JSONObject json, AjaxStatus status){
		// optString returns "" when errcode is absent. Only an explicit "0" counts as valid.
		// Anything else, a failed request (null json) too, leads to a refresh using the same login code.
		if(json != null && "0".equals(json.optString("errcode")))
			WeChatAuth.fetchUserInfo();
		else 
			WeChatAuth.refreshAccessToken(loginCode);
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status){
		handleResponse(url, json, status);
	}

}
