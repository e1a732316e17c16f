/*
 * Handler on a supplied looper for WebBridge; handleMessage adds nothing to Handler's default, so
 * plain messages are ignored.
 */
package com.midatra.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OwnerHandler extends Handler {
	final WebBridge owner;

	public OwnerHandler(WebBridge owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
