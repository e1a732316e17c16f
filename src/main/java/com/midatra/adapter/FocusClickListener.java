/*
 * Click handler for a banner image that wraps its raw position onto focusList as the adapter does
 * and passes that FocusBean to the listener, if one is set.
 */
package com.midatra.adapter;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
	final FocusAdapter adapter;
	private final int position;
	
	FocusClickListener(FocusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(adapter.focusList.get(position % adapter.focusList.size()));
		}
	}
}
