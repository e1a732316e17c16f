package com.midatra.view;

/**
 * Called when the user pulls a {@link RefleshListView} down far enough and lets go.
 */
public interface RefreshListener {
	void onRefresh();
}
