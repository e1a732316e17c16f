package com.midatra.adapter;

/**
 * Receives the row position of an article whose delete button was tapped.
 */
public interface OnArticleDeleteListener {
	public void onDelete(int position);
}
