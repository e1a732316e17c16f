/*
 * Returns the tapped search result to the caller as the "city" extra with result code 1, then
 * closes the chooser.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midatra.util.CommonUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCity context;

	CityItemClickListener(ChooseCity context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		String result = context.searchResults.get(position);
		String selectedCity;
		// Entries starting with that character carry two prefix characters, and substring(2) drops
		// both; a five-character entry yields its last three characters.
		if (result.substring(0, 1).equals("热")) {
			selectedCity = result.substring(2, result.length());
		} else {
			selectedCity = result;
		}
		CommonUtils.hideKeyboard(this.context);
		context.setResult(1, new Intent().putExtra("city", selectedCity));
		context.finish();
	}
}
