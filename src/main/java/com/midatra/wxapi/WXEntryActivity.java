package com.midatra.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.midatra.R;
import com.midatra.util.WeChatAuth;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调界面: WeChat answers WeChatAuth.sendAuthRequest here; a granted code goes on to
 * WeChatAuth.login, whose user info reaches the listener NotLoginActivtiy set.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.app_id));
		wxApi.registerApp(getString(R.string.app_id));
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a granted sign-in goes on; a refusal or cancel just closes this screen.
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK)
			WeChatAuth.login(((SendAuth.Resp) resp).code);
		finish();
	}
}
