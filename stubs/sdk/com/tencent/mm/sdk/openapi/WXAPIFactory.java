// Stand-in for the WeChat SDK's WXAPIFactory (WeChat sign-in service). Its IWXAPI answers a SendAuth.Req
// at once, as if the user had agreed in WeChat: it starts the app's <package>.wxapi.WXEntryActivity with an
// auth code and the request's state, and handleIntent there hands them to the handler as a SendAuth.Resp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				// Other requests, such as a share to WeChat, get false here, where the WeChat SDK
				// would pass them on to WeChat.
				if (!(req instanceof SendAuth.Req))
					return false;
				Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("code", "code-" + System.nanoTime());
				intent.putExtra("state", ((SendAuth.Req) req).state);
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("code"))
					return false;
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.code = intent.getStringExtra("code");
				resp.state = intent.getStringExtra("state");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
