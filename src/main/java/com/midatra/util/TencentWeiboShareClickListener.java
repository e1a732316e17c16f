/*
 * Handles the Tencent Weibo entry of a share popup: closes the popup and posts a share with only
 * the stored title and the text followed by the link, with a TencentWeiboShareCallback receiving
 * the outcome.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

class TencentWeiboShareClickListener implements OnClickListener {
		
		/** 腾讯微博 */
		private final String		title;
		private final String		text;
		private final String		url;
		private final PopupWindow	popupWindow;
		private final Context		context;

		TencentWeiboShareClickListener(PopupWindow popupWindow, String shareTitle, String shareText, String url, Context	context) {
			this.popupWindow = popupWindow;
			this.title = shareTitle;
			this.text = shareText;
			this.url = url;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			ShareParams	sp	= new ShareParams();
            sp.setTitle(title);
            // No image or title link is sent here, so the link reaches the post only by being
            // appended to the text.
            sp.setText(text+url);
            Platform	platform	= ShareSDK.getPlatform(context,TencentWeibo.NAME);
    		platform.SSOSetting(false);
            // Set before share() so the callback sees this share's result.
            platform.setPlatformActionListener(new TencentWeiboShareCallback(this,context));
            platform.share(sp);
		}
	}
