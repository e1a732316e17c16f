// Stand-in for Umeng's UmengUpdateAgent (update service): a check answers the registered listener at once
// from system property midatra.update, "<version>,<package address>". A version other than the app's own
// versionName is an update; with the property unset, or the app's own version, there is none.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		// Behaves the same as forceUpdate here; Umeng's update by default checks only on Wi-Fi.
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		if (listener == null)
			return;
		String[] published = System.getProperty("midatra.update", "").split(",", 2);
		String own;
		try {
			own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			own = null;
		}
		if (published.length < 2 || published[0].equals(own)) {
			listener.onUpdateReturned(UpdateStatus.No, null);
			return;
		}
		UpdateResponse response = new UpdateResponse();
		response.version = published[0];
		response.path = published[1];
		listener.onUpdateReturned(UpdateStatus.Yes, response);
	}
}
