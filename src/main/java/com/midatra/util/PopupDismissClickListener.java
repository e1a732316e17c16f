/*
 * Closes the given popup window on click, and does nothing when the window is null or already
 * hidden.
 */
package com.midatra.util;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;

	PopupDismissClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		if (null != popupWindow) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}
}
