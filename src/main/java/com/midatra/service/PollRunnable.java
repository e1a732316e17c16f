/*
 * Loop body of DataService's poll thread: it calls pollReminder every 10 seconds until the thread
 * is interrupted.
 */
package com.midatra.service;

class PollRunnable implements Runnable {

	final DataService service;

	PollRunnable(DataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			while (true) {
				service.pollReminder();
				Thread.sleep(1000 * 10);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
