package com.midatra.util;

import android.content.Context;
import android.os.HandlerThread;
import android.webkit.WebView;

public class WebBridge {

	private HandlerThread handlerThread;
	private OwnerHandler handler;
	private Context context;
	private WebView webView;

	public WebBridge(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		// Handler messages run on this background thread, not the UI thread; quit() ends it.
		this.handlerThread = new HandlerThread("mHandlerThread");
		this.handlerThread.start();
		this.handler = new OwnerHandler(this, handlerThread.getLooper());
	}

	/** Ends the background thread, when the page that holds this bridge is destroyed. */
	public void quit() {
		handlerThread.quit();
	}

}
