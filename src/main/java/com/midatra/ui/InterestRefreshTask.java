/*
 * Runnable that, when run, has the InterestActivity fetch its interests again.
 */
package com.midatra.ui;

class InterestRefreshTask implements Runnable {
	final InterestActivity activity;

	InterestRefreshTask(InterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchInterests();
	}
}
