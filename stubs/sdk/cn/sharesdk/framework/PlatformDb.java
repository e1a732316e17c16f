// Stand-in for ShareSDK's PlatformDb: the signed-in user's data of one Platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	/**
	 * Held only in memory; ShareSDK's PlatformDb keeps these values in storage.
	 */
	final HashMap<String, String> values = new HashMap<String, String>();

	void put(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return values.get("userID");
	}

	public String getUserName() {
		return values.get("nickname");
	}

	public String getUserIcon() {
		return values.get("icon");
	}

	public String getUserGender() {
		return values.get("gender");
	}
}
