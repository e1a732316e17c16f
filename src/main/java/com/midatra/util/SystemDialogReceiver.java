/*
 * Turns system-dialog broadcasts into calls on the listener held by ReceiverManager.
 */
package com.midatra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CLOSE_SYSTEM_DIALOGS: reason "homekey" is a Home press, "recentapps" a long press.
 */
class SystemDialogReceiver extends BroadcastReceiver {
	final ReceiverManager manager;

	SystemDialogReceiver(ReceiverManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other reasons are ignored. The manager's listener must be set before a matching
		// broadcast arrives, since it is called without a null check.
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason)) {
			manager.listener.onHomePressed();
		} else if ("recentapps".equals(reason)) {
			manager.listener.onHomeLongPressed();
		}
	}
}
