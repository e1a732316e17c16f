/*
 * A Robolectric shadow that answers every sandbox-intent check with false, so child activities
 * started through LocalActivityManager take the ordinary start path. It is bound by class name
 * because that class is outside the public SDK.
 */
package com.midatra;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets LocalActivityManager (the tab host) start its child activities on SDK 35 under Robolectric. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
