/*
 * Receives QZone share results from ShareSDK and writes success or failure to standard output.
 * Cancellation does nothing.
 */
package com.midatra.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class QZoneShareCallback implements PlatformActionListener {
	final QZoneShareClickListener qZoneShareClickListener;

	QZoneShareCallback(QZoneShareClickListener qZoneShareClickListener) {
		this.qZoneShareClickListener = qZoneShareClickListener;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 用户取消时回调此方法
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// 分享成功时回调此方法
		System.out.println("分享成功!");
	}

	/**
	 * The throwable's message is appended to the failure line.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 分享失败时回调此方法
		System.out.println("分享失败!" + t.getMessage());
	}
}
