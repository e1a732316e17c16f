/*
 * Runs WeChat login through the WeChat SDK and its OAuth web endpoints. The token, refresh token,
 * openid, grant time and lifetime are kept in a private preferences file. login picks one of three
 * requests based on the stored times. Each reply callback either stores a new token or falls back
 * to the next request, passing the login code along. Every successful path ends in fetchUserInfo,
 * whose result reaches the listener set by setUserInfoListener.
 */
package com.midatra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.androidquery.AQuery;
import com.midatra.R;
import com.midatra.bean.WeChatLoginBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class WeChatAuth {
	public static UserInfoListener userInfoListener;
	/**
	 * These fields are set when the class loads, so MyApplication must already provide its context
	 * by the first use.
	 */
	private static String wxSecret = MyApplication.getAppContext().getString(R.string.app_secret);
	private static String wxAppId =  MyApplication.getAppContext().getString(R.string.app_id);
	private static String wxHost = System.getProperty("midatra.wechat", "https://api.weixin.qq.com");
	private static IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), wxAppId);
	private static SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("hizher", Context.MODE_PRIVATE);

	
	/**
	 * Example: a base ending in ? with params a=1 and b=2 gives base?a=1&b=2. Values are appended
	 * with no URL encoding, and because a HashMap is used, parameter order is unspecified.
	 */
	public static String buildUrl(String url, Map<String,Object> params){
		StringBuffer sb = new StringBuffer(url);
		if(!url.endsWith("?"))
			sb.append("?");
		Set<Entry<String, Object>> es = params.entrySet();
		for(Entry<String, Object> e: es){
			String key = e.getKey();
			Object val = e.getValue();
			if(!sb.toString().endsWith("?")){
				sb.append("&");
			}
			sb.append(key).append("=").append(val);
		}
		return sb.toString();
	}
	
	
	/**发送认证请求
	 * */
	public static void sendAuthRequest(){
		SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hizher";
		Log.e("DebugMessage", "check:"+req.checkArgs());
        wxApi.sendReq(req);
	}
	
	/**设置用户信息回调接口
	 * */
	public static void setUserInfoListener(UserInfoListener listener){
		userInfoListener = listener;
	}
	
	/**获取accesstoken
	 * */
	public static void requestAccessToken(String code){		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("appid", wxAppId);
		params.put("secret", wxSecret);
		params.put("code", code);
		params.put("grant_type", "authorization_code");			
		String url = buildUrl(wxHost + "/sns/oauth2/access_token?" ,params);
		AQuery aq = new AQuery(MyApplication.getAppContext());
		aq.ajax(url, JSONObject.class,new AccessTokenCallback());		
	}

	/**获取用户个人信息
	 * */
	public static void fetchUserInfo(){
		Map<String,Object> params = new HashMap<String,Object>();
		// Empty strings are sent when nothing has been saved yet, so saveLoginBean must run first
		// for a useful request.
		params.put("access_token", prefs.getString("access_token", ""));
		params.put("openid", prefs.getString("openid", ""));
		String url = buildUrl(wxHost + "/sns/userinfo?" ,params);
		Log.e("DebugMessage", "---------------getWeChatUserInfo--------------->");
		AQuery aq = new AQuery(MyApplication.getAppContext());
		aq.ajax(url, JSONObject.class,new UserInfoCallback());		
	}
	
	/**获取微信登录信息并保存至shared preference
	 * */
	static void saveLoginBean(WeChatLoginBean weChatLoginBean){
		Editor editor = prefs.edit();
		editor.putString("access_token", weChatLoginBean.getAccessToken());
		// Stored in seconds, to match the expires_in lifetime that the validity checks compare
		// against.
		editor.putLong("requesttime", System.currentTimeMillis()/1000);
		editor.putString("refresh_token", weChatLoginBean.getRefreshToken());
		editor.putLong("expires_in", weChatLoginBean.getExpiresIn());
		editor.putString("openid", weChatLoginBean.getOpenid());
		editor.commit();
	}
	
	/**
	 * A token still within its lifetime is first checked with the server, one granted within 30
	 * days is refreshed, and otherwise the code is exchanged for a new token.
	 */
	public static void login(String code){
		Log.e("DebugMessage", "----------微信登陆--------------"+code);
		if(isAccessTokenValid())
			checkAuth(code);
		else if(isRefreshable()){
			refreshAccessToken(code);
			Log.e("DebugMessage", "---------refreshAccessToken--------");
		}else{
			requestAccessToken(code);
			Log.e("DebugMessage", "---------getAccessToken--------");
		}
	}
	
	/**验证授权信息是否过期
	 * */
	public static void checkAuth(final String loginCode){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("access_token", prefs.getString("access_token", ""));
		params.put("openid", prefs.getString("openid", ""));
		String url = buildUrl(wxHost + "/sns/auth?" ,params);
		AQuery aq = new AQuery(MyApplication.getAppContext());
		aq.ajax(url, JSONObject.class,new AuthCheckCallback(loginCode));	
	}
	
	/**获取微信access token是否过期
	 * */
	public static boolean isAccessTokenValid(){
		long requesttime = prefs.getLong("requesttime", 0);
		long current = System.currentTimeMillis()/1000;
		// Example: a token granted at second 1000 with lifetime 7200 is valid at 8000 (7000
		// elapsed) but not at 8300 (7300 elapsed). With nothing stored, both reads are 0, so any
		// later time counts as expired.
		if(current-requesttime>prefs.getLong("expires_in", 0))
			return false;
		else
			return true;
	}

	/**查看微信服务器是否可刷新access token
	 * @return 可刷新，过期时间为一个月
	 * */
	public static boolean isRefreshable(){
		long requesttime = prefs.getLong("requesttime",0);
		long current = System.currentTimeMillis()/1000;
		// 60*60*24*30 is 2,592,000 seconds, or 30 days. With no stored grant time, the elapsed
		// time exceeds it, so login falls through to requestAccessToken.
		if(current-requesttime>60*60*24*30)
			return false;
		else
			return true;
	}
	
	/**刷新access token
	 * */
	public static void refreshAccessToken(String loginCode){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("appid", wxAppId);
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", prefs.getString("refresh_token", ""));
		String url = buildUrl(wxHost + "/sns/oauth2/refresh_token?" ,params);
		AQuery aq = new AQuery(MyApplication.getAppContext());
		aq.ajax(url, JSONObject.class,new RefreshTokenCallback(loginCode));		
	}
}
