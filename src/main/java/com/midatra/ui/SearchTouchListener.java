/*
 * On any touch of its view, shows the hot-list label and hides the hot-word grid; returning false
 * lets the view still handle the touch.
 */
package com.midatra.ui;

import android.view.MotionEvent;
import android.view.View;

import com.midatra.R;

class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity searchActivity;

	SearchTouchListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		searchActivity.findViewById(R.id.hotlist_text).setVisibility(View.VISIBLE);  
		searchActivity.hotGrid.setVisibility(View.GONE);
		return false;
	}

}
