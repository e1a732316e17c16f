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
			// Every failure (null response, unsuccessful status, unparsable item) ends in one
			// toast and a hidden progress bar.
			boolean failed = false;
			if (json != null) {
				if (LoginHelper.isSuccess(activity, json)) {
					final BeanParser<Articleinfo> parser = new BeanParser<Articleinfo>(Articleinfo.class);
					Articleinfo result = parser.parseItem(json);
					if (result != null) {
						System.out.println(result.getClasszname());
						System.out.println(result.getDetailurl());
						// A new bean replaces any earlier one. detailurl becomes url and id
						// becomes tid.
						activity.postBean = new PostDeailBean();
						activity.postBean.setBclass(result.getBclass());
						activity.postBean.setClassz(result.getClassz());
						activity.postBean.setPicurl(result.getPicurl());
						activity.postBean.setShareurl(result.getShareurl());
						activity.postBean.setUrl(result.getDetailurl());
						activity.postBean.setTitle(result.getTitle());
						activity.postBean.setTid(result.getId());
						activity.postBean.setFlag(result.getFlag());
						// The user fields stay unset when the article has no user.
						if (result.getUser() != null) {
							activity.postBean.setHeadfilename(result.getUser().getHeadfilename());
							activity.postBean.setUsername(result.getUser().getUsername());
							activity.postBean.setLinkman(result.getUser().getLinkman());
							activity.postBean.setUid(result.getUser().getUid());
						}
						// bindData runs only after postBean is fully filled.
						activity.bindData(true);
					} else
						failed = true;
				} else
					failed = true;
			} else {
				failed = true;
				// A null response gets this network toast plus the generic failure toast below.
				ToastUtils.showNetworkError(activity);
			}
			if (failed) {				
				ToastUtils.showToast(activity, "加载失败!");
				activity.progressBar.setVisibility(View.GONE);
			}	
			super.callback(url, json, status);
		}
		
	}
