/*
 * Click handler for a group row's button that passes its fixed position to the adapter's listener;
 * the listener is read at click time, and nothing happens while it is null.
 */
package com.midatra.adapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	
	final GroupAdapter adapter;
	private final int position;
	
	GroupClickListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);
		}
	}
}
