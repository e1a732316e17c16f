/*
 * Receives the WeChat profile once UserInfoCallback has parsed it.
 */
package com.midatra.util;

import com.midatra.bean.WeChatUserInfo;

public interface UserInfoListener {
	/**获取微信用户信息回调
	 * 
	 * */
	public void onUserInfo(WeChatUserInfo wechatUserInfo);
}
