/*
 * Prints the raw reply to standard output and does nothing else, without calling the superclass
 * callback.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class PrintResponseCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		PrintResponseCallback(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			System.out.println(json);
		}
	}
