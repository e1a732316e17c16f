/*
 * Starts any AsyncTask with the given params, choosing the executor by platform version.
 */
package com.midatra.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 功能:AsyncTask封装类
 */
public class AsyncTaskUtils {  
   
	//suppress the NoSuchMethodError may cause in low platform
	@SuppressLint("NewApi")
	public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {
		// From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor is
		// named to let tasks overlap; older releases lack executeOnExecutor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			task.execute(params);
	}
}
