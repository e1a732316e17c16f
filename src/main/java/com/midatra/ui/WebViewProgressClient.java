/*
 * Mirrors page load progress, from 0 to 100, onto the web view screen's progress bar and hides the
 * bar once loading is done.
 */
package com.midatra.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressClient extends WebChromeClient {
	final WebViewActivity webViewActivity;

	WebViewProgressClient(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webViewActivity.progressBar.setProgress(newProgress);
		// The bar is hidden only at exactly 100, and nothing here shows it again.
		if (newProgress == 100) {
			webViewActivity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
