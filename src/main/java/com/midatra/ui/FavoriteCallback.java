/*
 * Handles the server reply for a post action, with the action chosen by type. It first closes the
 * loading dialog if it is showing. On a reply that handleStatus accepts, it shows the reply's msg
 * text and then updates the view for that type. A null reply shows a network error instead.
 */
package com.midatra.ui;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;
import com.midatra.util.BeanParser;

class FavoriteCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		/**
		 * Set once at construction. Any value other than 1, 2 or 3 only shows the message.
		 */
		private final int type;
		
		FavoriteCallback(PostDeailActivity activity, int type) {
			this.activity = activity;
			this.type = type;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			if (json != null) {
				if (LoginHelper.handleStatus(activity, json, true)) {
					ToastUtils.showToast(activity, BeanParser.getJsonString(json, "msg"));
					// Type 3 shows reportView and shakes it, and setFillAfter keeps the final
					// frame. Types 1 and 2 set the favourite state and its text.
					if (3 == type) { 
						activity.reportView.setVisibility(View.VISIBLE);
						activity.shakeAnimation.setFillAfter(true);
						activity.reportView.startAnimation(activity.shakeAnimation);
					} else if (1 == type) {
						activity.favorited = true;
						activity.favoriteText.setText("已经收藏");
					} else if (2 == type) {
						activity.favorited = false;
						activity.favoriteText.setText("收藏");
					}
				}					
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
