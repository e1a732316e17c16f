// Stand-in for ShareSDK's entry class (share and sign-in service): hands out plain Platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context, boolean enableStatistics) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		// A plain Platform, not the subclass ShareSDK gives for that name.
		return new Platform(name);
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
