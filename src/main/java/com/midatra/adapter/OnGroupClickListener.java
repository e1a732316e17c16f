package com.midatra.adapter;

/**
 * Receives the list position of a group row whose button was tapped.
 */
public interface OnGroupClickListener {
	public void onItemClick(int position);
}
