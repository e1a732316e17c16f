/*
 * Reads server JSON replies. isSuccess checks a "success" flag. handleStatus checks "statuscode":
 * "0" means success, and "1" means the account signed in on another client, which clears stored
 * credentials, closes all activities and opens the not-logged-in screen. Null or malformed JSON
 * makes both methods return false.
 */
package com.midatra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.midatra.ui.NotLoginActivtiy;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
	
	/**
	 * An Activity context starts the not-logged-in screen and is then finished; any other context
	 * (DataService's poll) starts it in a new task.
	 */
	private static void forceLogout(Context activityContext){
		// 清除数据
		PreferenceStore.getInstance().clearCredentials();
		// 结束所有的activity
		AppManager.finishAll();
		AppManager.finishBaseActivity();
		// 并且跳转到notLogin界面
		AppManager manager = AppManager.getInstance();
		Intent logoutIntent = new Intent(activityContext,
				NotLoginActivtiy.class);
		if (!(activityContext instanceof Activity)) {
			activityContext.startActivity(logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		// The calling activity is finished after the new screen starts, so the user cannot go back
		// to it.
		manager.startActivity((Activity) activityContext, logoutIntent);
		// 关闭自己
		((Activity) activityContext).finish();
	}
	
	public static boolean isSuccess(Context context, String json){
		boolean result = false;
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing "success" key throws and is caught, so the result stays false.
				if (jsonObject.getString("success").equals("true")) {
					result = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 检查status状态
	 */
	public static boolean handleStatus(Context context, String json, boolean toastMessage) {
		boolean result = false;
		try {
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				String statuscode = jsonObject.getString("statuscode");
				// Code "1" always shows a toast and logs out, whatever toastMessage is. Any other
				// non-zero code returns false, and the server's msg is shown only when
				// toastMessage is true.
				if (statuscode.equals("0")) {
					result = true;
				} else if ("1".equals(statuscode)) {
					ToastUtils.showToast(context, "在其他客户端已登录，需要重新登录");
					forceLogout(context);
				}else if(toastMessage){
					// A missing "msg" throws here and is caught, so no toast appears.
					ToastUtils.showToast(context, jsonObject.get("msg").toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
