package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.ToastUtils;

class LoadListCallback extends AjaxCallback<String> {
		
		final OtherActivity activity;

		LoadListCallback(OtherActivity activity) {
			this.activity = activity;
		}
			
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			// The refresh indicator stops on every outcome.
			activity.listView.stopRefresh();
			if (json != null)
				activity.onPostsLoaded(json, true);
			else {
				// The empty view appears only when page 1 fails with nothing shown, so cached
				// posts stay visible.
				if (activity.page == 1 && activity.posts.size() == 0)
					activity.setEmptyVisible(true);
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
