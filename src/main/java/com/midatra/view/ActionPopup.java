package com.midatra.view;

import android.app.Activity;
import android.app.Dialog;

public class ActionPopup extends Dialog {

	public ActionPopup(Activity activity, PhotoActionListener listener) {
		super(activity);
	}
}
