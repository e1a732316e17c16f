/*
 * Wraps AlertDialog so that init sets the title, message and both buttons. A single onClick then
 * passes the chosen button on to a DialogListener.
 */
package com.midatra.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button confirmation dialog. OK calls {@link DialogListener#onConfirm()}, Cancel calls
 * {@link DialogListener#onCancel()}.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final DialogListener listener;

	public ConfirmDialog(Context context, DialogListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Null button texts fall back to "确定" and "取消". Returns this dialog, ready to show.
	 */
	public ConfirmDialog init(String title, String message, String okText,
			String cancelText, boolean cancelable) {
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, okText == null ? "确定" : okText, this);
		setButton(BUTTON_NEGATIVE, cancelText == null ? "取消" : cancelText, this);
		setCancelable(cancelable);
		return this;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button other than the positive one, here only the negative, leads to onCancel.
		// Closing with back while cancelable calls neither method.
		if (which == BUTTON_POSITIVE)
			listener.onConfirm();
		else
			listener.onCancel();
	}
}
