/*
 * Turns the post detail reply into activity.pBean and then loads the post page. It closes the
 * loading dialog first. A null reply, a reply that isSuccess rejects, and a reply that parses to
 * no Articleinfo all count as failure. Every failure shows a load-failed toast and hides the
 * progress bar, and a null reply also shows a network error before that.
 */
package com.midatra.ui;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.Articleinfo;
import com.midatra.bean.PostDeailBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class PostDetailCallback extends AjaxCallback<String> {
		
		final PostDeailActivity activity;

		PostDetailCallback(PostDeailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			// Gathers all three failure paths so the toast and the progress-bar hiding are written
			// only once.
			boolean failed = false;
			if (json != null) {
				if (LoginHelper.isSuccess(activity, json)) {
					final BeanParser<Articleinfo> parser = new BeanParser<Articleinfo>(Articleinfo.class);
					Articleinfo result = parser.parseItem(json);
					if (result != null) {
						System.out.println(result.getClasszname());
						System.out.println(result.getDetailurl());
						// A new bean replaces any earlier one, so no fields carry over from a
						// previous load.
						activity.pBean = new PostDeailBean();
						activity.pBean.setBclass(result.getBclass());
						activity.pBean.setClassz(result.getClassz());
						activity.pBean.setPicurl(result.getPicurl());
						activity.pBean.setShareurl(result.getShareurl());
						activity.pBean.setUrl(result.getDetailurl());
						activity.pBean.setTitle(result.getTitle());
						activity.pBean.setTid(result.getId());
						activity.pBean.setFlag(result.getFlag());
						// User fields are copied only when the item has a user, and otherwise this
						// method leaves them unset.
						if (result.getUser() != null) {
							activity.pBean.setHeadfilename(result.getUser().getHeadfilenameurl());
							activity.pBean.setUsername(result.getUser().getUsername());
							activity.pBean.setLinkman(result.getUser().getLinkman());
							activity.pBean.setUid(result.getUser().getId());
						}
						// loadPost runs only after pBean is fully filled.
						activity.loadPost(true);
					} else
						failed = true;
				} else
					failed = true;
			} else {
				failed = true;
				ToastUtils.showNetworkError(activity);
			}
			if (failed) {				
				ToastUtils.showToast(activity, "加载失败!");
				activity.progressBar.setVisibility(View.GONE);
			}	
			super.callback(url, json, status);
		}
		
	}
