package com.midatra.ui;

import com.midatra.bean.RegisterBean;
import com.midatra.bean.WeChatUserInfo;
import com.midatra.util.UserInfoListener;

class WeChatLoginListener implements UserInfoListener {
	final NotLoginActivtiy activity;

	WeChatLoginListener(NotLoginActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfo(WeChatUserInfo info) {
		// A null info does nothing. The nickname fills both linkman and username. The bean stays
		// on the activity so PlatformLoginRunnable can resend it.
		if (info != null) {
			activity.registerBean = new RegisterBean();
			activity.registerBean.setSex("1".equals(info.getSex()) ? "1" : "0");
			activity.registerBean.setLinkman(info.getNickname());
			activity.registerBean.setOpenid(info.getOpenid());
			System.out.println("=------------------"+info.getIconUrl());
			activity.registerBean.setUsericon(info.getIconUrl());
			activity.registerBean.setUsername(info.getNickname());
			activity.registerBean.setType(activity.loginType);
			activity.loginToServer(activity.registerBean); 
		}
	}
}
