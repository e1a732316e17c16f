/*
 * Applies a count returned for a post action to the post at position, then refreshes the list. It
 * closes the loading dialog and shows the reply's msg on an accepted reply. The count goes to
 * verygood for type 3 and to favNum for type 1.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.HomePostBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.StringUtils;
import com.midatra.util.ToastUtils;

class UpdateCountCallback extends AjaxCallback<String> {
		
		final OtherActivity activity;
		private final int position;
		private final int type;
		
		UpdateCountCallback(OtherActivity activity, int position, int type) {
			this.activity = activity;
			this.position = position;
			this.type = type;
		}
			
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) 
				activity.loadingDialog.dismiss();				
			if (json != null) {
				if (LoginHelper.handleStatus(activity, json, true)) {
					ToastUtils.showToast(activity, BeanParser.getJsonString(json, "msg"));
					String count = BeanParser.getJsonString(json, "count");
					System.out.println(count);
					final HomePostBean post = activity.posts.get(position);
					// An empty or missing count skips both the update and the redraw. With any
					// other type, the post is still re-inserted and the list redrawn.
					if(!StringUtils.isNullOrEmpty(count)){
						if (3 == this.type)
							post.setVerygood(count);
						else if (1 == this.type) {
							post.setFavNum(count);	
						}
						
						// Removing and re-adding the same object at position leaves the list order
						// as it was.
						activity.posts.remove(position);
						activity.posts.add(position, post);
						activity.adapter.notifyDataSetChanged();
					}
					
				}
			} else {
				ToastUtils.showNetworkError(activity);
			}
			super.callback(url, json, status);
		}
	}
