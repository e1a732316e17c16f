/*
 * Shows a toast on the main thread for WeChat favourite results: "正在收藏..." on completion and the
 * error message on failure; a cancel shows nothing.
 */
package com.midatra.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatFavoriteShareCallback implements PlatformActionListener {
	
	final WechatFavoriteClickListener parentListener;
	private final Context	context;
	
	WechatFavoriteShareCallback(WechatFavoriteClickListener parentListener,Context	context){
		this.parentListener = parentListener;
		this.context = context;
		
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The SDK calls back on its own thread; the toast is shown from the main thread.
		ToastUtils.showToastOnMain((Activity) context,"正在收藏...");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The context must be an Activity for this cast; a failure with no message shows
		// "收藏失败!null".
		ToastUtils.showToastOnMain((Activity) context,"收藏失败!"+throwable.getMessage());
	}

}
