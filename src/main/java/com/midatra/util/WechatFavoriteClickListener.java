/*
 * Handles the WeChat favourite entry of a share popup: it closes the popup, looks up the
 * "WechatFavorite" platform by name, and shares the stored title, text, link and image with a
 * WechatFavoriteShareCallback reporting back.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class WechatFavoriteClickListener implements OnClickListener {
		
		/** 微信收藏 */
		private final String			title;
		private final String			text;
		private final String			url;
		private final PopupWindow		popupWindow;
		private final String			imageUrl;
		private final Context			context;

		WechatFavoriteClickListener(PopupWindow popupWindow, String title, String shareText,
				String url, String imageUrl, Context	context) {
			this.popupWindow = popupWindow;
			this.title = title;
			this.text = shareText;
			this.url = url;
			this.imageUrl = imageUrl;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			// This getPlatform call takes only the platform name, unlike the Renren and Tencent
			// Weibo listeners, which also pass the context.
			Platform	shareInstance	= ShareSDK.getPlatform("WechatFavorite");
			Platform.ShareParams	shareParams	= new Platform.ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(text);
    		shareParams.setShareType(1);
			shareParams.setShareType(4);
            // The link goes in its own url field, and the text is sent unchanged instead of having
            // the link appended.
            shareParams.setUrl(url);
            shareParams.setImageUrl(imageUrl);
			// Attached before share() so this share's result reaches the callback.
			shareInstance.setPlatformActionListener(new WechatFavoriteShareCallback(this, context));
            shareInstance.share(shareParams);
		}
	}
