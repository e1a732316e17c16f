/*
 * Broadcast receiver for JPush intents that logs each one and acts on opened notifications. It
 * branches on the intent action: registration ids, custom messages, arriving notifications,
 * rich-push callbacks and connection changes are only printed. An opened notification is reported
 * back to JPush and leads to an activity start. That intent carries the push extras, and its
 * target depends on whether this app's package owns the top running task.
 */
package com.midatra.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.PostDeailActivity;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	 

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		System.out.println("[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + bundleToString(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			System.out.println("[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			logMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			System.out.println("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("[MyReceiver] 用户点击打开了通知");
			// 统计
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));
			bundleToString(bundle);
			// 打开自定义的Activity
			Intent i = new Intent();
			// The new intent carries all the push extras; FLAG_ACTIVITY_NEW_TASK is needed because
			// a receiver's context has no task of its own to start an activity in.
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 判断软件前后台
			boolean isForeground = isAppInForeground(context);

			// In the foreground, PostDeailActivity is started directly.
			if (isForeground) {// 前台
				System.out.println("前台运行");
				i.setClass(context, PostDeailActivity.class);
				context.startActivity(i);

			} else {// 后台
				System.out.println("后台运行");
				// In the background, the tracked activities and the base activity are finished
				// first; BaseFrameActivity then starts with CLEAR_TOP added to NEW_TASK.
				AppManager.finishAll();
				AppManager.finishBaseActivity();
				i.setClass(context, BaseFrameActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			System.out.println("[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			System.out.println("[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			System.out.println("[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Notification ids and connection-change values are read with their typed getters because
		// they are an int and a boolean; every other key is read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 打印自定义消息及其附加内容
	private void logMessage(Context context, Bundle bundle) {
		String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		System.out.println(extras + "<--------------->" + messge);
	}

	/**
	 * 检测程序是否在前台运行
	 */
	private boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) asks only for the top task; an empty list, or a top activity from
		// another package, counts as the background.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList.size() > 0) {
			String pkgName = taskList.get(0).topActivity.getPackageName();
			if (context.getPackageName().equals(pkgName)) {
				// 判断Activity是否在最上层
				return true;
			}
		}
		return false;
	}
}
