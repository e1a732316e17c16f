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
			// pageIndex is the next page to fetch. Stepping back one refetches the last loaded
			// page, e.g. 3 becomes 2. Page 1 stays 1.
			if (activity.pageIndex > 1)
				activity.pageIndex--;
			activity.loadGroupUsers();
		}
	}

}
