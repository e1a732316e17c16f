/*
 * Hands each download the web view starts to whichever app the system chooses to view its URL,
 * launched from the activity given at construction.
 */
package com.midatra.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download links in the app's web pages (WebViewActivity, PostDeailActivity) open outside the app.
 */
class WebViewDownloadListener implements DownloadListener {
	final Activity activity;

	WebViewDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is passed on; the user agent, content disposition, MIME type and length are
		// dropped. If no app can view the URL, startActivity throws ActivityNotFoundException,
		// which is not caught here.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
