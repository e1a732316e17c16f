/*
 * Called by RefleshListView right after it shows its footer as loading.
 */
package com.midatra.view;

/**
 * Called when a {@link RefleshListView} reaches its footer.
 */
public interface LoadMoreListener {
	void onLoadMore();
}
