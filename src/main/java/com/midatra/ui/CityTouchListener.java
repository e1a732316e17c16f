/*
 * On the first touch (ACTION_DOWN), starts ChooseCity from guide for a result with request code 1;
 * other touch actions do nothing.
 */
package com.midatra.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.midatra.util.AppManager;

class CityTouchListener implements View.OnTouchListener {
	final Guide guide;

	CityTouchListener(Guide guide) {
		this.guide = guide;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent(guide, ChooseCity.class);
			AppManager.getInstance().startActivityForResult(guide, intent,
					1);
		}
		// False leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
