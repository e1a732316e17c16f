/*
 * Handles the response to a registration-code request. The loading dialog is closed. If
 * LoginHelper.handleStatus accepts the body, a success toast is shown and the next register screen
 * opens for a result with request code 1, carrying the entered phone number as "num".
 */
package com.midatra.ui;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.AppManager;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class RegisterCodeCallback extends AjaxCallback<String> {
	final Register_num register;

	RegisterCodeCallback(Register_num register) {
		this.register = register;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		if (register.loadingDialog != null && register.loadingDialog.isShowing()) {
			register.loadingDialog.dismiss();
		}
		if (jsonStr != null) {
			if (LoginHelper.handleStatus(register, jsonStr, true)) {
				ToastUtils.showToast(register, "发送成功");
				Intent intent = new Intent(register, Register.class);
				intent.putExtra("num", register.phoneEdit.getText().toString());
				AppManager.getInstance().startActivityForResultBase(register,
						intent,1);
			}
		} else {
			ToastUtils.showNetworkError(register);
		}
		super.callback(url, jsonStr, status);
	}

}
