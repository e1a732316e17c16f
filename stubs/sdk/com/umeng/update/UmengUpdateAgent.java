// Stand-in for Umeng's UmengUpdateAgent (update service): there is never an update, and with no
// update listener registered the app hears nothing back.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	public static void update(Context context) {
	}

	public static void forceUpdate(Context context) {
	}
}
