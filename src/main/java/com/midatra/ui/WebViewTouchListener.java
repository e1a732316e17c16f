/*
 * Gives the web view focus on any touch, then returns false so the touch still reaches the view's
 * normal handling.
 */
package com.midatra.ui;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
	final WebViewActivity webViewActivity;

	WebViewTouchListener(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		webViewActivity.webView.requestFocus();
		return false;
	}

}
