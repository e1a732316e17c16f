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
	private final String suffix;
	private final String title;
	private final Context context;

	SinaShareClickListener(PopupWindow popupWindow, String text, String suffix, String title, Context context) {
		this.popupWindow = popupWindow;
		this.text = text;
		this.suffix = suffix;
		this.title = title;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first also resets showCount through the dismiss listener.
		popupWindow.dismiss();
		
		ShareParams sp = new ShareParams();
		// The post text is text followed by suffix. From SharePopupMenu these receive prefix and
		// url, and title receives text.
		sp.setText(text + suffix);
		sp.setTitle(title);
		
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new SinaShareCallback(this, context));
		weibo.share(sp);
	}
}
