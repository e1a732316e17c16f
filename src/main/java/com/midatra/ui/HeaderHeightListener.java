/*
 * Stores the top bar's height on Mine after its first layout, unregistering so it runs once;
 * ScrollListener reads this height.
 */
package com.midatra.ui;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Mine activity;

	HeaderHeightListener(Mine activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.topBarView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.topHeight = activity.topBarView.getHeight();
	}

}
