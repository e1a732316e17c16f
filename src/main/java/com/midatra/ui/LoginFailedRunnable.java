/*
 * Shows a login-failure toast over NotLoginActivtiy when run; it holds no other state.
 */
package com.midatra.ui;

import com.midatra.util.ToastUtils;

class LoginFailedRunnable implements Runnable {
	final NotLoginActivtiy activity;

	LoginFailedRunnable(NotLoginActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtils.showToast(activity, "登录失败!");
	}
}
