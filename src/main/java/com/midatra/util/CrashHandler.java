/*
 * Process-wide handler for uncaught exceptions, kept on one shared instance and installed by init.
 * It prints the trace, starts an ErrorToastThread with itself, waits three seconds, then kills the
 * process.
 */
package com.midatra.util;

import android.content.Context;

/**
 * Crash handler: an uncaught exception toasts a restart notice, then the process ends.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Replaces any earlier default handler without keeping it, so no other handler sees the
		// exception.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		new ErrorToastThread(this).start();
		// Gives the toast time to show before the process is killed.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
