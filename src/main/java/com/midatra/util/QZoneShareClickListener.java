/*
 * Shares a link to QZone when its button in the share popup is clicked. It closes the popup, fills
 * ShareParams from the stored title, url, text and image URL, and sends them through ShareSDK's
 * QZone platform, with QZoneShareCallback reporting the result.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	private final String title;
	private final String url;
	private final String text;
	private final String imageUrl;
	private final Context context;

	QZoneShareClickListener(PopupWindow popupWindow, String title, String url, String text, String imageUrl, Context context) {
		this.popupWindow = popupWindow;
		this.title = title;
		this.url = url;
		this.text = text;
		this.imageUrl = imageUrl;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		System.out.println("开始分享");
		// Dismissing first also resets SharePopupMenu's counter through the dismiss listener set
		// there.
		popupWindow.dismiss();
		
		ShareParams sp = new ShareParams();
		// Title and site name both use title, and title URL and site URL both use url. The body is
		// text followed by url.
		sp.setTitle(title);
		sp.setTitleUrl(url);
		sp.setText(text + url);
		sp.setImageUrl(imageUrl);
		sp.setSite(title);
		sp.setSiteUrl(url);
		
		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		qzone.SSOSetting(false);
		qzone.setPlatformActionListener(new QZoneShareCallback(this));
		qzone.share(sp);
	}
}
