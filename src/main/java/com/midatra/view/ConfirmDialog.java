package com.midatra.view;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog extends AlertDialog {

	public ConfirmDialog(Context context, DialogListener listener) {
		super(context);
	}

	public ConfirmDialog init(String title, String message, String okText,
			String cancelText, boolean cancelable) {
		return this;
	}
}
