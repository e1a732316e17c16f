package com.midatra.adapter;

/**
 * Receives the position of a list row that was selected.
 */
public interface OnItemSelectListener {
	public void onItemSelected(int position);
}
