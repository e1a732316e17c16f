/*
 * Handles the reply to WeChatAuth.requestAccessToken. It parses the reply into a WeChatLoginBean,
 * stores it and requests the user profile, then hands the reply to the base callback.
 */
package com.midatra.util;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.WeChatLoginBean;

import org.json.JSONObject;

class AccessTokenCallback extends AjaxCallback<JSONObject>{
	public void handleResponse(String url, JSONObject json, AjaxStatus status){
		Log.e("DebugMessage", "--------------- json------------->"+json);
		WeChatLoginBean weChatLoginBean = BeanParser.fromJsonObject(json, WeChatLoginBean.class);
		if(weChatLoginBean != null){
			Log.e("DebugMessage", "---------------WeChatLoginBean------------->"+weChatLoginBean.toString());
			// Saving comes first because fetchUserInfo reads the token and openid back from
			// preferences.
			WeChatAuth.saveLoginBean(weChatLoginBean);
			WeChatAuth.fetchUserInfo();
		}
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status){
		handleResponse(url, json, status);
	}
}
