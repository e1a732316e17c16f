/*
 * Shows page-load progress on the activity's progress bar and hides the bar once progress reaches
 * 100.
 */
package com.midatra.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PostProgressClient extends WebChromeClient {
		
		final PostDeailActivity activity;

		PostProgressClient(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// Only the exact value 100 hides the bar, and nothing here shows it again.
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
		
	}
