/*
 * Returns the trimmed current-city text to the caller as the "city" extra with result code 1, then
 * closes the chooser.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.View;

import com.midatra.util.CommonUtils;

class CityConfirmListener implements View.OnClickListener {
	final ChooseCity context;

	CityConfirmListener(ChooseCity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String selectedCity = context.currentCityText.getText().toString()
				.trim();
		// Empty text, or the location-failed placeholder text, does nothing and leaves the screen
		// open.
		if (!selectedCity.equals("") && !selectedCity.equals("定位失败")) {
			CommonUtils.hideKeyboard(this.context);
			context.setResult(1, new Intent().putExtra("city", selectedCity));
			context.finish();
		}
	}
}
