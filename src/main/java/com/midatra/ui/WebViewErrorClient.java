/*
 * Web client for the web view screen; a load error shows a short failure toast before the default
 * handling runs.
 */
package com.midatra.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebViewErrorClient extends WebViewClient {
	final WebViewActivity webViewActivity;

	WebViewErrorClient(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(webViewActivity, "打开失败!", Toast.LENGTH_SHORT).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {    
           // Every link loads in this same WebView; returning true stops the system from handing
           // the URL to another app.
           view.loadUrl(url);    
           return true;    
	}
}
