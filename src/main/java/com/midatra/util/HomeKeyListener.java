package com.midatra.util;

/**
 * Only logs Home presses and long presses. The application reference is kept but not read here.
 */
class HomeKeyListener implements OnHomePressedListener {
	final MyApplication application;

	HomeKeyListener(MyApplication app) {
		this.application = app;
	}

	@Override
	public void onHomePressed() {
		System.out.println("----> 按下Home键");
	}

	@Override
	public void onHomeLongPressed() {
		System.out.println("----> 长按Home键");
	}

}
