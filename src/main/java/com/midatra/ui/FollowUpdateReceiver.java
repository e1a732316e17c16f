package com.midatra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowUpdateReceiver extends BroadcastReceiver {
	final MyShareCrice_Activity activity;

	FollowUpdateReceiver(MyShareCrice_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.hizher.updateinfos".equals(intent.getAction())) {
			// Reloads from page 1, which the callback clears before adding, so no page is listed
			// twice.
			activity.pageIndex = 1;
			activity.loadGroupUsers();
		}
	}

}
