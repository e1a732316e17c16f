/*
 * Watches Register_num's phone field. Any non-empty text enables nextButton without a format
 * check, and clearing the field disables it. The other two callbacks do nothing.
 */
package com.midatra.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Register_num's next button while the phone field has text.
 */
class PhoneTextWatcher implements TextWatcher {
	final Register_num activity;

	PhoneTextWatcher(Register_num activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.nextButton.setEnabled(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
