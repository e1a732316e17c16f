package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.util.AppManager;

/**
 * Opens the search results for the tapped hot word. tid is "1" when searchUsers is set, otherwise
 * "2".
 */
class HotWordClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity searchActivity;

	HotWordClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes hotBeans, which is the list the grid adapter is built over.
		String key = searchActivity.hotBeans.get(position).getTitle();
		Intent intent = new Intent(searchActivity, SearchResultCircleActivity.class);
		if(searchActivity.searchUsers) {
			//搜大圈
			intent.putExtra("tid", "1");
		}else {
			//搜小圈
			intent.putExtra("tid", "2");
		}
		intent.putExtra("key", key);
		
		AppManager.getInstance().startActivity(searchActivity, intent);
	}

}
