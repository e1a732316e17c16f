/*
 * Opens the search results screen for a tapped history keyword and also copies that keyword into
 * the search box.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.util.AppManager;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity searchActivity;

	HistoryItemClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(searchActivity,
				SearchResultCircleActivity.class);
		// tid is "1" when searchUsers is set and "2" otherwise, the same choice the hot-word click
		// makes.
		if (searchActivity.searchUsers) {
			// 搜大圈
			intent.putExtra("tid", "1");
		} else {
			// 搜小圈
			intent.putExtra("tid", "2");
		}
		// The box is filled before the results screen starts, so it still holds the keyword when
		// the user comes back.
		searchActivity.keywordInput.setText(searchActivity.historyKeywords
				.get(position).toString());
		intent.putExtra("key", searchActivity.historyKeywords.get(position)
				.toString());

		AppManager.getInstance().startActivity(searchActivity, intent);
	}

}
