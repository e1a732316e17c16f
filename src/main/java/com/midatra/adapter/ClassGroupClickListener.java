/*
 * Asks the adapter's listener to move the expansion to this row when its header is tapped. It
 * reads the holder's expandLayout at tap time to tell whether the row is already open.
 */
package com.midatra.adapter;

import android.view.View;

class ClassGroupClickListener implements View.OnClickListener {
	final ClassGroupAdapter adapter;
	private final ClassGroupHolder holder;
	private final int position;

	ClassGroupClickListener(ClassGroupAdapter adapter, int position, ClassGroupHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	public void onClick(View v) {
		// Clicking an expanded group does nothing.
		if (adapter.listener != null && holder.expandLayout.getVisibility() != View.VISIBLE)
			adapter.listener.onPositionChanged(position);
	}
}
