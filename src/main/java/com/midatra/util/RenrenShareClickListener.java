/*
 * Handles the Renren entry of a share popup: it closes the popup, fills ShareParams from the
 * title, text, link and image given at construction, and hands them to the Renren platform with a
 * RenrenShareCallback listening for the result.
 */
package com.midatra.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

class RenrenShareClickListener implements OnClickListener {
		
		/** 人人网 */
		private final String		title;
		private final String		text;
		private final String		url;
		private final PopupWindow	popupWindow;
		private final String		imageUrl;
		private final Context		context;

		RenrenShareClickListener(PopupWindow popupWindow, String title, String shareText, String url, String imageUrl, Context context) {
			this.popupWindow = popupWindow;
			this.title = title;
			this.text = shareText;
			this.url = url;
			this.imageUrl = imageUrl;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// The popup is closed before sharing starts, so it is gone even if the share fails.
			popupWindow.dismiss();
			String name = title;
			ShareParams	shareParams	= new ShareParams();
			shareParams.setTitle(title);
			// The link is appended to the text with no separator; e.g. text "abc" and url "u" give
			// "abcu".
			shareParams.setText(text+url);
			shareParams.setTitleUrl(url);
			shareParams.setComment("示例分享圈");
			shareParams.setImageUrl(imageUrl);
			// The title doubles as the site name.
			shareParams.setSite(name);
			shareParams.setSiteUrl(url);
            Platform	platform	= ShareSDK.getPlatform(context,Renren.NAME);
    		platform.SSOSetting(false);
            // The callback is attached before share() so this share's result reaches it.
            platform.setPlatformActionListener(new RenrenShareCallback(this, context));
            // 执行图文分享
            platform.share(shareParams);
		}
	}
