/*
 * Click handler bound to one row position that reports it through the UserListAdapter's action
 * listener when one is set; the listener is read at click time.
 */
package com.midatra.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

	final UserListAdapter adapter;
	private final int position;

	SelectClickListener(UserListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onItemSelected(position);
		}
	}
}
