/*
 * Loading dialog styled with MyDialog that outside touches cannot dismiss; its text view comes
 * from the loading_dialog layout.
 */
package com.midatra.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midatra.R;

public class LoadingDialog extends Dialog {
	TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.MyDialog);
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Needs onCreate to have set the content view first.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_text)).setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.dialog_text);
	}
	
}
