/*
 * Completes a sign-up request for the Register screen. It closes the loading dialog and checks the
 * reply with LoginHelper.handleStatus. On success it shows a toast, stores or returns the login
 * data, sets result 1 and finishes. A null reply shows a network error and keeps the screen open.
 * The base callback always runs last.
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.FindUserBean;
import com.midatra.util.BeanParser;
import com.midatra.util.LoginHelper;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

class SignupCallback extends AjaxCallback<String> {
		
		final Register register;

		SignupCallback(Register register) {
			this.register = register;
		}
		
		@Override
		public void callback(String url, String json, AjaxStatus status) {
			// Dismissed before any check, so the dialog never stays up after a reply, whatever the
			// reply holds.
			if (register.loadingDialog != null && register.loadingDialog.isShowing())
				register.loadingDialog.dismiss();
			if (json != null) {
				// When the check fails, no result is set and the screen stays open.
				if (LoginHelper.handleStatus(register, json, true)) {
					ToastUtils.showToast(register, "注册成功");
					// Normal sign-up stores the user and token. Third-party sign-up instead
					// returns thirdPartyPassword under the "opneid" extra.
					if (!register.isThirdParty) {
						FindUserBean result = BeanParser.parseUserBean(json, "item");
						// The user fields are written only when "item" parses. tokenid is stored
						// regardless.
						if (result != null) {
							PreferenceStore.getInstance().putString("uid", result.getId());
							PreferenceStore.getInstance().putString("username", result.getUsername());
							PreferenceStore.getInstance().putString("user_pic", result.getHeadfilenameurl());
						}
						final String tokenId = BeanParser.getJsonString(json, "tokenid");
						PreferenceStore.getInstance().putString("tokenid", tokenId);
						register.setResult(1);
					} else {
						register.setResult(1, new Intent().putExtra("opneid", register.thirdPartyPassword));
					}
					// Both paths set result 1. The screen finishes only when the status check
					// passes.
					register.finish();
				}							
			} else {
				ToastUtils.showNetworkError(register);
			}
			super.callback(url, json, status);
		}
	}
