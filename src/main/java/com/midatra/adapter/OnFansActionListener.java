package com.midatra.adapter;

/**
 * Receives the list position of a row whose action was triggered.
 */
public interface OnFansActionListener {
	public void onItemAction(int position);
}
