package com.midatra.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;

class WebViewImageLoadingListener extends SimpleImageLoadingListener {
	final TestWebView testWebView;

	WebViewImageLoadingListener(TestWebView testWebView) {
		this.testWebView = testWebView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			File cache = ImageLoader.getInstance().getDiscCache()
					.get("http://citylife.mama.cn/upload/focus/2014/05/18/5378182e4dafd.jpg");
			String image = "file://" + cache.getPath();
			System.out.println(image);
			// The path is wrapped in single quotes so the page receives it as a JavaScript string
			// argument.
			testWebView.webView.loadUrl("javascript:setimage(1," + "'" + image + "')");
		}
	}
}
