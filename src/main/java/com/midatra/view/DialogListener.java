package com.midatra.view;

/**
 * The two buttons of a {@link ConfirmDialog}.
 */
public interface DialogListener {
	void onConfirm();

	void onCancel();
}
