/*
 * Toggles the tapped interest, then refreshes the activity's select-all button; a position outside
 * activity.interests is ignored.
 */
package com.midatra.ui;

import android.view.View;
import android.widget.AdapterView;

class InterestItemClickListener implements AdapterView.OnItemClickListener {
	final InterestActivity activity;

	InterestItemClickListener(InterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (position > -1 && position < activity.interests.size()) {
			activity.adapter.toggleItem(position);
			activity.updateSelectAllButton();
		}
	}
}
