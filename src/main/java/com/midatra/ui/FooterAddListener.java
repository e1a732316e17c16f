/*
 * After the bottom bar's first layout, stores its height on Mine and appends the empty view, full
 * width, to the root layout.
 */
package com.midatra.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class FooterAddListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Mine activity;

	FooterAddListener(Mine activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so the view is added only once.
		activity.bottomBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		activity.bottomHeight = activity.bottomBarView.getHeight();
		activity.rootLayout.addView(activity.emptyView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
