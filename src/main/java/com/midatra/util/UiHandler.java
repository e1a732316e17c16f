/*
 * Handler bound to the looper of the thread that creates it; it is used to post display tasks.
 */
package com.midatra.util;

import android.os.Handler;

class UiHandler extends Handler {
	final ImageLoader2 owner;

	UiHandler(ImageLoader2 owner) {
		super();
		this.owner = owner;
	}
}
