/*
 * Loads a bundled asset page into a WebView with JavaScript on and a WebBridge exposed to the page
 * as JavaScriptInterface, and asks ImageLoader for one remote image handled by
 * WebViewImageLoadingListener.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.midatra.R;
import com.midatra.util.WebBridge;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TestWebView extends BaseActivity {
	WebView webView;
	private WebSettings webSettings;
	private WebBridge bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.activity_webview_displaybox);
		webView.setScrollBarStyle(8);
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		// Cached content is used even when stale; the network is used only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);// 设置是否允许webview使用File协议
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// GBK applies to pages that do not state their own encoding.
		webSettings.setDefaultTextEncodingName("GBK");
		webView.requestFocus();
		bridge = new WebBridge(this, webView);
		webView.addJavascriptInterface(bridge, "JavaScriptInterface");
		webView.loadUrl("file:///android_asset/new2.html");
		ImageLoader
				.getInstance()
				.loadImage(
						"http://citylife.mama.cn/upload/focus/2014/05/18/5378182e4dafd.jpg",
						new WebViewImageLoadingListener(this));
	}

	@Override
	protected void onDestroy() {
		// The bridge is shut down before the activity's own teardown.
		bridge.quit();
		super.onDestroy();
	}

}
