/*
 * Refreshes Mine from broadcasts: a new picture URL is stored and reloaded as the avatar, while an
 * info update, or a point update with isShow true, reloads the profile.
 */
package com.midatra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midatra.util.PreferenceStore;

class UpdateReceiver extends BroadcastReceiver {
	final Mine activity;

	UpdateReceiver(Mine activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.hizher.updatepic".equals(intent.getAction())) {
			// Stored on the activity and under picpath before loadAvatar runs.
			activity.avatarUrl = intent.getStringExtra("isUpdatePic");
			PreferenceStore.getInstance().putString("picpath", activity.avatarUrl);
			activity.loadAvatar();
		}
		if ("com.hizher.updateinfo".equals(intent.getAction())) {
			activity.loadProfile();
		}
		if ("cn.Midatra.ponitupdate".equals(intent.getAction())) {
			if(intent != null && intent.getBooleanExtra("isShow", false)){
				activity.loadProfile();
			}
		}
	}

}
