/*
 * Click handler that reports its fixed row position to whatever listener the FansAdapter holds, so
 * one adapter-level listener serves every row.
 */
package com.midatra.adapter;

import android.view.View;

class FansClickListener implements View.OnClickListener {

	final FansAdapter adapter;
	private final int position;

	FansClickListener(FansAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time. With none set, the click is ignored.
		if (adapter.listener != null) {
			adapter.listener.onItemAction(position);
		}
	}
}
