/*
 * Shows a crash toast from a background thread by preparing and running the Looper that the toast
 * needs.
 */
package com.midatra.util;

import android.os.Looper;

class ErrorToastThread extends Thread {
	
	final CrashHandler handler;

	ErrorToastThread(CrashHandler handler) {
		this.handler = handler;
	}

	public void run() {
		Looper.prepare();
		ToastUtils.showToast(handler.context, "程序出现异常，请重启");
		Looper.loop();
	}
	
}
