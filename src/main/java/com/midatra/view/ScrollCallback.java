package com.midatra.view;

/**
 * Receives the scrolled Y distance of a {@link PullRefleshScrollView}.
 */
public interface ScrollCallback {
	void onScroll(int scrolledYDistance);
}
