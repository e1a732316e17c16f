/*
 * Turns UpdateService's download outcome into notification changes, where message 0 means a
 * finished download and 1 means a failure. It is built together with the service and given no
 * Looper, so it handles messages on the thread that created the service rather than on the
 * download worker.
 */
package com.midatra.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midatra.R;

class UpdateHandler extends Handler {
	
		final UpdateService service;

		UpdateHandler(UpdateService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 安装文件
				Uri uri = Uri.fromFile(service.apkFile);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(uri, "application/vnd.android.package-archive");
				service.remoteViews.setProgressBar(R.id.progressBar1, 100, 100, false);

				service.remoteViews.setViewVisibility(R.id.progressBar1, View.GONE);
				service.remoteViews.setTextViewText(R.id.baifenbi, "下载完成点击安装");

				service.pendingIntent = PendingIntent.getActivity(service, 0, i, 0);
				service.notification.defaults = Notification.DEFAULT_SOUND; 
				service.notification.contentIntent = service.pendingIntent;
				// Uses the same id 0 as the progress notification, so this one replaces it, and
				// tapping it now opens the installer.
				service.notificationManager.notify(0, service.notification);

				Intent install = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because the activity is started from a Service context.
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri2 = Uri.fromFile(service.apkFile);
				install.setDataAndType(uri2, "application/vnd.android.package-archive");
				service.startActivity(install);
				break;
			case 1:
				service.remoteViews.setTextViewText(R.id.baifenbi, "下载失败");
				service.notificationManager.notify(0, service.notification);
				break;
			}

		}

	}
