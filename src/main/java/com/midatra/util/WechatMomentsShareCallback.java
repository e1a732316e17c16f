/*
 * Shows a toast on the main thread for WeChat Moments results: "正在分享..." on completion and the
 * error message on failure; a cancel shows nothing.
 */
package com.midatra.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatMomentsShareCallback implements PlatformActionListener {
	
	final WechatMomentsClickListener parentListener;
	private final Context	context;
	
	WechatMomentsShareCallback(WechatMomentsClickListener parentListener,Context	context){
		this.parentListener = parentListener;
		this.context = context;
		
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The SDK calls back on its own thread; the toast is shown from the main thread.
		ToastUtils.showToastOnMain((Activity) context,"正在分享...");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The context must be an Activity for this cast; a failure with no message shows
		// "分享失败!null".
		ToastUtils.showToastOnMain((Activity) context,"分享失败!"+throwable.getMessage());
	}

}
