/*
 * Keeps link navigation inside the post's WebView. On a load error it closes the loading dialog
 * and shows a toast.
 */
package com.midatra.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PostWebViewClient extends WebViewClient {
		
		final PostDeailActivity activity;

		PostWebViewClient(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps the system from handing the link to
			// another app.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			Toast.makeText(activity, "打开失败!", Toast.LENGTH_SHORT).show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
