package com.midatra.util;

import android.os.Looper;

class ErrorToastThread extends Thread {
	
	final ComponentInitializer init;

	ErrorToastThread(ComponentInitializer init) {
		this.init = init;
	}

	/**
	 * A Looper is prepared so the toast can be shown from this worker thread. loop() then blocks
	 * this thread.
	 */
	public void run() {
		Looper.prepare();
		ToastUtils.showToast(init.context, "程序出现异常，请重启");
		Looper.loop();
	}
	
}
