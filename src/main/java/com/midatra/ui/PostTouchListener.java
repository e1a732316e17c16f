/*
 * Returns false for every touch, so the events still reach the view's own handling.
 */
package com.midatra.ui;

import android.view.MotionEvent;
import android.view.View;

class PostTouchListener implements View.OnTouchListener {
		
		final PostDeailActivity activity;

		PostTouchListener(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			return false;
		}
	}
