/*
 * Handles the WeChat entry of a share popup: it closes the popup, looks up the "Wechat" platform
 * by name, and shares the stored title, text, link and image with a WechatShareCallback reporting
 * back.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

class WechatShareClickListener implements OnClickListener {
		
		/** wechat */
		private final String		title;
		private final String		text;
		private final String		url;
		private final PopupWindow	popupWindow;
		private final String		imageUrl;
		private final Context		context;

		WechatShareClickListener(PopupWindow popupWindow, String title, String text, String url,
				String imageUrl, Context	context) {
			this.popupWindow = popupWindow;
			this.title = title;
			this.text = text;
			this.url = url;
			this.imageUrl = imageUrl;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			// These prints go to standard output around the share call; the share's result arrives
			// through WechatShareCallback, not through this method.
			System.out.println("start......................");
			Platform	shareInstance	= ShareSDK.getPlatform("Wechat");
			ShareParams	shareParams	= new ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(text);
    		shareParams.setShareType(1);
			shareParams.setShareType(4);
            // The link goes in its own url field, so the text is sent without it.
            shareParams.setUrl(url);
            shareParams.setImageUrl(imageUrl);
			// Attached before share() so this share's result reaches the callback.
			shareInstance.setPlatformActionListener(new WechatShareCallback(this, context));
            shareInstance.share(shareParams);
			System.out.println("end......................");
		}
	}
