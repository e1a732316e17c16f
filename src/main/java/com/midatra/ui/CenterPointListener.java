/*
 * Records the avatar view's center on Mine once layout gives it a size, then starts building the
 * spin animation.
 */
package com.midatra.ui;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class CenterPointListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Mine activity;

	CenterPointListener(Mine activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistered first so it runs only once.
		activity.avatarView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.centerX = activity.avatarView.getWidth() / 2.f;
		activity.centerY = activity.avatarView.getHeight() / 2.f;
		activity.initSpinAnimation();
	}
}
