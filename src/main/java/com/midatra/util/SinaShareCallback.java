package com.midatra.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports the Weibo share result with a toast. context must be an Activity because of the casts.
 */
class SinaShareCallback implements PlatformActionListener {
	
	final SinaShareClickListener parent;
	private final Context context;

	SinaShareCallback(SinaShareClickListener parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 用户取消时回调此方法
	}

	/**
	 * The SDK calls back on its own thread, so the toast is posted to the main thread.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// 分享成功时回调此方法
		ToastUtils.showToastOnMain((Activity) context, "分享成功!");
	}

	/**
	 * Posted to the main thread as in onComplete. The error message is appended to the toast text.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 分享失败时回调此方法
		ToastUtils.showToastOnMain((Activity) context, "分享失败!" + t.getMessage());
	}
}
