package com.midatra.util;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.WeChatLoginBean;

import org.json.JSONObject;

class RefreshTokenCallback extends AjaxCallback<JSONObject>{
	private final String loginCode;

	RefreshTokenCallback(String loginCode) {
		super();
		this.loginCode = loginCode;
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status){
		// optInt yields 0 when errcode is missing, so such a response, or a failed request (null
		// json, which parses to no bean), goes to the parsing branch.
		int errorcode = json == null ? 0 : json.optInt("errcode");
		// Any errcode (40030 invalid, 42002 expired, ...) falls back to a fresh code-for-token request
		// with the same login code. Only a response without one is parsed as a new token.
		if(0 != errorcode){
			WeChatAuth.requestAccessToken(loginCode);
		}else{
			WeChatLoginBean weChatLoginBean = BeanParser.fromJsonObject(json, WeChatLoginBean.class);
			if(weChatLoginBean != null){
				Log.e("DebugMessage", "---------------WeChatLoginBean------------->"+weChatLoginBean.toString());
				WeChatAuth.saveLoginBean(weChatLoginBean);
				WeChatAuth.fetchUserInfo();
			}
		}
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status){
		handleResponse(url, json, status);
	}

}
