/*
 * Polls for new point messages in the background while the app is in the foreground. The base
 * onStartCommand calls onStart, which starts one PollRunnable thread, and that thread calls
 * pollReminder every 10 seconds. pollReminder checks the foreground task and, once
 * reminderInterval has passed since lastCheckTime, sends a request whose reply PointsCallback
 * turns into a broadcast. lastCheckTime is static and is reset on every create and start, so the
 * first request comes at least one interval after the service starts.
 */
package com.midatra.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.androidquery.AQuery;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务
 * 
 */
public class DataService extends Service {

	// 请求间隔
	public static long reminderInterval = 1000 * 60 * 1;
	private static long lastStartTime;
	private static long lastCheckTime;
	AQuery ajaxClient;
	boolean started = false;

	private boolean appOnTop = false;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyy-MM-dd-HH-mm-ss");
	private final IBinder binder = new DataServiceBinder(this);
	Runnable pollRunnable = new PollRunnable(this);

	/**
	 * Called by the poll thread every 10 seconds; requests the points when
	 * the app is in the foreground and the interval has passed.
	 */
	final void pollReminder() {

		// Runs on the poll thread, not the main thread. The foreground check is repeated on every
		// tick, so leaving the app stops requests from the next tick on.
		appOnTop = isAppOnTop(this);
		System.out.println("............"+ appOnTop);
		if (appOnTop) {
			// Example: with reminderInterval at 60000 ms, a tick 61 s after the last check sends a
			// request and moves lastCheckTime to now, while the ticks in between do nothing.
			if ((System.currentTimeMillis() - lastCheckTime) > reminderInterval) {
				System.out.println("提醒.............");
				lastCheckTime = Calendar.getInstance().getTimeInMillis();
				requestPoints();
			}
		}

	}

	private boolean isAppOnTop(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, and the app counts as on top when that task's top activity
		// belongs to this package.
		List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(1);
		if (appTask.size() > 0) {
			if (getPackageName().equals(
					appTask.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取消息
	 */
	private void requestPoints() {
		System.out.println("开始请求.............");
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenid", PreferenceStore.getInstanceWithContext(this)
				.getString("tokenid"));
		params.put("detail", "true");
		params.put("page", "1");
		params.put("rows", "1000");
		// t is the current time in whole seconds, for example 12345678 ms becomes 12345.
		params.put("t", String.valueOf(new Date().getTime() / 1000));
		String requestUrl = CryptoUtils.appendParams(ApiUrls.newMessageUrl,
				params);
		ajaxClient.ajax(requestUrl, params, String.class, new PointsCallback(
				this));
	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	@Override
	public void onCreate() {
		ajaxClient = new AQuery(this);
		lastCheckTime = Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public void onDestroy() {

		System.out.println("---------------销毁了服务-------------");
		
		super.onDestroy();
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		if (ajaxClient == null) {
			ajaxClient = new AQuery(this);
		}
		lastCheckTime = Calendar.getInstance().getTimeInMillis();
		lastStartTime = Calendar.getInstance().getTimeInMillis();

		// started stops repeated start calls on this instance from launching a second poll thread.
		if (!started) {
			Thread pollThread = new Thread(pollRunnable);
			pollThread.start();
		}
		started = true;
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {

		Log.i("onStartCommand", "服务onStartCommand...");
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
