/*
 * Handles the WeChat Moments entry of a share popup: it closes the popup, looks up the
 * "WechatMoments" platform by name, and shares the stored title, text, link and image with a
 * WechatMomentsShareCallback reporting back.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

class WechatMomentsClickListener implements OnClickListener {
		
		/** 微信朋友圈 */
		private final String		title;
		private final String		text;
		private final String		url;
		private final PopupWindow	popupWindow;
		private final String		imageUrl;
		private final Context		context;

		WechatMomentsClickListener(PopupWindow popupWindow, String title, String shareText,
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
			// The platform is found by its name string alone, with no context passed.
			Platform	platform	= ShareSDK.getPlatform("WechatMoments");
			ShareParams	shareParams	= new ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(text);
    		shareParams.setShareType(1);
			shareParams.setShareType(4);
            // The link travels in its own url field, so the text is sent without it.
            shareParams.setUrl(url);
            shareParams.setImageUrl(imageUrl);
            // Set before share() so the callback receives this share's outcome.
            platform.setPlatformActionListener(new WechatMomentsShareCallback(this, context));
            // 执行图文分享
            platform.share(shareParams);
		}
	}
