/*
 * Collects a user id and password, checks that neither is empty, and sends a login request with
 * the stored city while the loading dialog shows. LoginCallback handles the reply.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.midatra.R;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

import java.util.HashMap;

/**
 * 登陆
 * 
 */
public class LoginActitity extends BaseActivity {

	Animation shakeAnimation;
	private AutoCompleteTextView usernameInput;
	EditText passwordInput;
	PreferenceStore cache;
	LoadingDialog progressDialog;

	
	/**
	 * The username is checked first, so only the first empty field shakes, takes focus and
	 * triggers a toast.
	 */
	private boolean validateInput() {
		if ("".equals(usernameInput.getText().toString())) {
			usernameInput.startAnimation(shakeAnimation);
			usernameInput.requestFocus();
			ToastUtils.showToast(this, "用户名不能为空");
			return false;
		} else if ("".equals(passwordInput.getText().toString())) {
			passwordInput.startAnimation(shakeAnimation);
			passwordInput.requestFocus();
			ToastUtils.showToast(this, "密码不能为空");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The password is sent as the MD5 hex of its default-charset bytes, alongside the "cityname"
	 * preference. The parameters are appended to the URL and also passed to the client.
	 */
	private void login() {
		progressDialog.show();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", usernameInput.getText().toString());
		params.put("city", cache.getString("cityname"));
		params.put("pwd", CryptoUtils.md5Hex(passwordInput.getText().toString().getBytes()));
		String url = CryptoUtils.appendParams(ApiUrls.loginUrl, params);
		httpClient.ajaxStringWithParams(url, params, new LoginCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			if (validateInput()) {
				// The keyboard is hidden before the request so the loading dialog is not covered.
				CommonUtils.hideKeyboard(this);
				login();
			}
			break;
		case R.id.back_btn:
			CommonUtils.hideKeyboard(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		usernameInput = (AutoCompleteTextView) findViewById(R.id.username_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// cache must be set here, because login reads the city from it.
		cache = PreferenceStore.getInstanceWithContext(this);
		progressDialog = new LoadingDialog(this);
	}

}
