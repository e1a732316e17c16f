package com.midatra.util;

/**
 * Callbacks for system dialogs opening and closing, set through ReceiverManager.setListener.
 */
public interface DialogListener {
	void onDialogOpened();
	void onDialogClosed();
	
}
