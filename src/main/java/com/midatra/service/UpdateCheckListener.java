/*
 * Receives the result of an update check. Only when the status is UpdateStatus.Yes does it start
 * UpdateService, passing the returned apk path and version as the "apkpath" and "apkversion"
 * extras. Every other status is ignored.
 */
package com.midatra.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 检查更新的回调：有新版本时启动UpdateService下载
 * 
 */
public class UpdateCheckListener implements UmengUpdateListener {

	private final Context context;

	public UpdateCheckListener(Context context) {
		this.context = context;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		if (updateStatus == UpdateStatus.Yes) {
			context.startService(new Intent(context, UpdateService.class)
					.putExtra("apkpath", updateInfo.path).putExtra("apkversion", updateInfo.version));
		}
	}
}
