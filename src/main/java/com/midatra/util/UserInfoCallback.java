/*
 * Handles the reply to WeChatAuth.fetchUserInfo. It parses the reply into a WeChatUserInfo, hands
 * it to the listener registered in WeChatAuth, then passes the reply to the base callback.
 */
package com.midatra.util;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.WeChatUserInfo;

import org.json.JSONObject;

class UserInfoCallback extends AjaxCallback<JSONObject>{
	public void handleResponse(String url, JSONObject json, AjaxStatus status){
		Log.e("DebugMessage", "---------------getWeChatUserInfo--------------->"+json);
		WeChatUserInfo weChatUserInfo = BeanParser.fromJsonObject(json, WeChatUserInfo.class);
		// If no profile was parsed or no listener is registered, the result is dropped.
		if(weChatUserInfo != null && WeChatAuth.userInfoListener != null)
				WeChatAuth.userInfoListener.onUserInfo(weChatUserInfo);
		super.callback(url, json, status);
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status){
		handleResponse(url, json, status);
	}

}
