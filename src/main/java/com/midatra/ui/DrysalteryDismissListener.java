/*
 * Dismiss listener for the post screen's popup. Its onDismiss body is empty, so closing the popup
 * triggers nothing.
 */
package com.midatra.ui;

import android.widget.PopupWindow;

class DrysalteryDismissListener implements PopupWindow.OnDismissListener {
	final DrysalteryPostActivity drysalteryPostActivity;

	DrysalteryDismissListener(DrysalteryPostActivity drysalteryPostActivity) {
		this.drysalteryPostActivity = drysalteryPostActivity;
	}

	@Override
	public void onDismiss() {

	}
}
