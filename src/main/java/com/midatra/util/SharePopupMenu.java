/*
 * Builds a full-screen share popup shown at the bottom, where each platform button passes the
 * share data to its own click listener.
 */
package com.midatra.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.midatra.R;

public class SharePopupMenu {
	
	/**
	 * Counts calls to showSharePopup since the last dismissal. SharePopupDismissListener sets it
	 * back to 0.
	 */
	static int showCount = 0;
	
	// 分享菜单
	public static void showSharePopup(Context context, View parent, String title, String shareText, String imageUrl, String url) {
		showCount++;
		// Only the call that raises the count to 1 builds a popup, so more taps while one is
		// showing do nothing.
		if (showCount == 1) {
			final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
			final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setOnDismissListener(new SharePopupDismissListener());
			// Tapping the empty area outside the buttons closes the popup.
			view.findViewById(R.id.empty_view).setOnClickListener(new PopupDismissClickListener(popupWindow));
			// SinaShareClickListener takes text, url and title in that order, unlike the other
			// listeners, which take title first.
			view.findViewById(R.id.share_sina).setOnClickListener(new SinaShareClickListener(popupWindow, shareText, url, title, context));
			view.findViewById(R.id.share_qq).setOnClickListener(new QZoneShareClickListener(popupWindow, title, url, shareText, imageUrl, context));
			view.findViewById(R.id.share_weixin_facourite).setOnClickListener(new WechatFavoriteClickListener(popupWindow, title, shareText, url, imageUrl, context));
			view.findViewById(R.id.share_tentcent).setOnClickListener(new TencentWeiboShareClickListener(popupWindow, title, shareText, url, context));
			view.findViewById(R.id.share_weixin).setOnClickListener(new WechatShareClickListener(popupWindow, title, shareText, url, imageUrl, context));
			view.findViewById(R.id.share_weixin_pyq).setOnClickListener(new WechatMomentsClickListener(popupWindow, title, shareText, url, imageUrl, context));
			view.findViewById(R.id.share_renren).setOnClickListener(new RenrenShareClickListener(popupWindow, title, shareText, url, imageUrl, context));
			
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
		}
	}
}
