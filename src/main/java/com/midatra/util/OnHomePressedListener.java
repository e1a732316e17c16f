/*
 * Invoked by SystemDialogReceiver, which picks the method from the broadcast's reason.
 */
package com.midatra.util;

/**
 * Callbacks for a Home press and a long press, set through ReceiverManager.setListener.
 */
public interface OnHomePressedListener {
	void onHomeLongPressed();
	void onHomePressed();
	
}
