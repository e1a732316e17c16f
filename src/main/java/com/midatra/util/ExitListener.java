/*
 * On confirm, finishes the tracked activities and then the base activity, stops the share SDK, the
 * data service and receiver listening, then ends the process with System.exit(0). Cancel does
 * nothing.
 */
package com.midatra.util;

import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;

import com.midatra.service.DataService;
import com.midatra.view.DialogListener;

class ExitListener implements DialogListener {

	@Override
	public void onConfirm() {
		AppManager.finishAll();
		AppManager.finishBaseActivity();
		ShareSDK.stopSDK(MyApplication.getAppContext());
		MyApplication.getAppContext().stopService(new Intent(MyApplication.getAppContext(),DataService.class));
		if(ReceiverManager.getInstance() != null)
			ReceiverManager.getInstance().stopListening();
		System.exit(0);
	}

	@Override
	public void onCancel() {
		// do nothing;
	}

}
