/*
 * Shows the web page named by the url extra, with the title extra in the header, or closes at once
 * if url is missing. Back presses step through the page's history before closing the screen, and
 * onDestroy clears the WebView's history, view and cache.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midatra.R;

/**
 * 显示网页的界面
 */
public class WebViewActivity extends BaseActivity {

	private WebView pageWebView;
	private WebSettings webSettings;
    WebView webView;
    ProgressBar progressBar;
    private String pageUrl;

    /**
	 * 初始化WebView控件及其配置
	 */
	private void initWebView() {
		findViewById(R.id.head_back_layout).setOnClickListener(this);
        // Null when the extra is missing; that case is handled below.
        pageUrl=getIntent().getStringExtra("url") ;
        if(getIntent().hasExtra("title")){
            ((TextView) findViewById(R.id.head_title_Layout_TextView)).setText(getIntent().getStringExtra("title") );
        }else{
            ((TextView) findViewById(R.id.head_title_Layout_TextView)).setText("") ;
        }
        webView=(WebView)findViewById(R.id.activity_webview_displaybox);
		findViewById(R.id.head_back_layout).setOnClickListener(this);
		// Same view id as webView, so both fields refer to one WebView and settings made through
		// either apply to it.
		pageWebView = (WebView) findViewById(R.id.activity_webview_displaybox);
		pageWebView.getSettings().setJavaScriptEnabled(true);
		// finish() does not end this method; the else branch is skipped, so nothing is loaded.
		if (!getIntent().hasExtra("url")) {
			finish();
		} else {
            progressBar=(ProgressBar)findViewById(R.id.activity_webview_progressbar);
            // Starts at 50 percent scale.
            webView.setInitialScale(50);
            webView.setOnTouchListener(new WebViewTouchListener(this));
            pageWebView.setWebChromeClient(new WebViewProgressClient(this));
            webView.setScrollBarStyle(8);
            webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setAllowFileAccess(false);// 设置是否允许webview使用File协议
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webView.requestFocus();
            webView.setWebViewClient(new WebViewErrorClient(this));
            webView.setDownloadListener(new WebViewDownloadListener(this));
			webView.loadUrl(pageUrl);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initWebView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.head_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// webView is assigned before the url check, so it is set here even when the screen closed
		// early.
		webView.clearHistory();
		webView.clearView();
		webView.clearCache(true);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while one exists; otherwise the default handling closes
		// the screen.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
