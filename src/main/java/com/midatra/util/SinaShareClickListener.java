/*
 * Posts the share text to Sina Weibo when its popup button is clicked. It closes the popup, builds
 * ShareParams and shares through ShareSDK, with SinaShareCallback toasting the result.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaShareClickListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	private final String text;
	private final String url;
	private final String title;
	private final Context context;

	SinaShareClickListener(PopupWindow popupWindow, String text, String url, String title, Context context) {
		this.popupWindow = popupWindow;
		this.text = text;
		this.url = url;
		this.title = title;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		
		ShareParams sp = new ShareParams();
		// The post text is text followed by url. From SharePopupMenu these receive shareText and
		// url, and title receives title.
		sp.setText(text + url);
		sp.setTitle(title);
		
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		// The callback casts this context to Activity to show its toast on the main thread, so the
		// context passed in must be an Activity.
		weibo.setPlatformActionListener(new SinaShareCallback(this, context));
		weibo.share(sp);
	}
}
