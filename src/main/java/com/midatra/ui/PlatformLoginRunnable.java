/*
 * Runnable that calls NotLoginActivtiy.loginToServer on whatever thread it is posted to or run on.
 */
package com.midatra.ui;

class PlatformLoginRunnable implements Runnable {
	final NotLoginActivtiy activity;

	PlatformLoginRunnable(NotLoginActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reads registerBean when run, so it sends whatever the activity holds at that time.
		activity.loginToServer(activity.registerBean);
	}
}
