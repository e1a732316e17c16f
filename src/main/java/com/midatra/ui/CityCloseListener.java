/*
 * Closes the city chooser on click; this listener sets no result before finishing.
 */
package com.midatra.ui;

import android.view.View;

class CityCloseListener implements View.OnClickListener {
	final ChooseCity context;

	CityCloseListener(ChooseCity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}
}
