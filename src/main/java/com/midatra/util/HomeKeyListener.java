package com.midatra.util;

/**
 * Only logs dialog open and close. The application reference is kept but not read here.
 */
class HomeKeyListener implements DialogListener {
	final MyApplication application;

	HomeKeyListener(MyApplication app) {
		this.application = app;
	}

	@Override
	public void onDialogClosed() {
		System.out.println("----> 按下Home键");
	}

	@Override
	public void onDialogOpened() {
		System.out.println("----> 长按Home键");
	}

}
