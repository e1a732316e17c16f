/*
 * Shows Mine's empty view once scrolling reaches topHeight minus bottomHeight, and hides it
 * otherwise.
 */
package com.midatra.ui;

import android.view.View;

import com.midatra.view.ScrollCallback;

class ScrollListener implements ScrollCallback {
	final Mine activity;

	ScrollListener(Mine activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(int scrolledYDistance) {
		System.out.println((activity.topHeight - activity.bottomHeight)+"<>"+scrolledYDistance);
		// For example, top 400 and bottom 100 show it from 300 onward.
		if ((scrolledYDistance >= (activity.topHeight - activity.bottomHeight)))
			activity.emptyView.setVisibility(View.VISIBLE);
		else
			activity.emptyView.setVisibility(View.INVISIBLE);
	}

}
