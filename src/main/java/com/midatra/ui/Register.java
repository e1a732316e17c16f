/*
 * Collects and checks sign-up data, then sends it to the signup endpoint. It works in two modes.
 * Normal sign-up sends the mobile number passed as "num", an SMS code and a hashed password.
 * Third-party sign-up uses a RegisterBean from the intent: it fills in the username and nickname,
 * hides two input rows, and sends the bean's openid, avatar and sex instead. isThirdParty, set
 * once in onCreate, decides both which fields validateInput checks and which ones submitRegister
 * sends.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.midatra.R;
import com.midatra.bean.RegisterBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 直接注册页面的页面
 * 
 */
public class Register extends BaseActivity {

	private EditText usernameEdit;

	private EditText emailEdit;

	private EditText passwordEdit;

	/** 验证码 */
	private EditText codeEdit;

	/** 昵称 */
	private EditText nicknameEdit;

	// Animation
	Animation shakeAnimation;

	String username, email, password;

	LoadingDialog loadingDialog;

	/**
	 * Set only in onCreate, and only when a register bean is present and its type is not the empty
	 * string.
	 */
	boolean isThirdParty = false;// 是不是第三方注册

	String nickname, headUrl, thirdPartyPassword;

	RegisterBean registerBean = null;

	/**
	 * mobile comes from the "num" extra. registerType comes from the bean and is sent as "type",
	 * defaulting to "0".
	 */
	private String mobile, registerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.register_username);
		emailEdit = (EditText) findViewById(R.id.register_email);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		nicknameEdit = (EditText) findViewById(R.id.register_nickname);
		codeEdit = (EditText) findViewById(R.id.register_code);

		shakeAnimation = AnimationUtils.loadAnimation(Register.this, R.anim.shake);
		loadingDialog = new LoadingDialog(this);

		if (getIntent().hasExtra("num")) {
			mobile = getIntent().getStringExtra("num");
		}

		if (getIntent().hasExtra("registerBean")) {
			registerBean = (RegisterBean) getIntent().getSerializableExtra("registerBean");
			if (registerBean != null) {
				// 第三方登陆
				registerType = registerBean.getType();
				thirdPartyPassword = registerBean.getOpenid();
				username = registerBean.getUsername();
				nickname = registerBean.getLinkman();
				headUrl = registerBean.getUsericon();

				usernameEdit.setText(username);
				nicknameEdit.setText(nickname);
				// Any type except the empty string, including null, switches to third-party mode
				// and hides the rows with ids ll_01 and ll_03.
				if (!"".equals(registerType)) {
					isThirdParty = true;
					findViewById(R.id.ll_01).setVisibility(View.GONE);
					findViewById(R.id.ll_03).setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * 提交注册数据
	 */
	private void submitRegister() {

		Map<String, String> params = new HashMap<String, String>();

		// Normal sign-up sends the mobile, code and hashed password. Third-party sign-up sends the
		// bean's openid as the password, plus its avatar URL and sex.
		if (!isThirdParty) {
			params.put("mobile", mobile);
			params.put("code", codeEdit.getText().toString());
			// The password is sent as the hex MD5 of the text exactly as typed, while
			// validateInput checks the trimmed text.
			params.put("password", CryptoUtils.md5Hex(passwordEdit.getText().toString().getBytes()));
		} else {
			params.put("password", thirdPartyPassword);
			params.put("headurl", headUrl);
			params.put("sex", registerBean.getSex());
		}
		// Email is optional and is sent only when the box is not empty.
		if (emailEdit.getText().toString().length() > 0) {
			params.put("email", emailEdit.getText().toString());
		}
		params.put("username", usernameEdit.getText().toString());
		params.put("linkman", nicknameEdit.getText().toString());
		params.put("type", registerType == null ? "0" : registerType);
		params.put("city", PreferenceStore.getInstance().getString("cityname"));

		String url = CryptoUtils.appendParams(ApiUrls.signupUrl, params);
		// The loading dialog was shown by onClick before this call. SignupCallback receives this
		// activity to handle the result.
		httpClient.ajaxStringWithParams(url, params, new SignupCallback(this));
	}

	/** 校验数据 */
	boolean validateInput() {
		boolean flag = false;
		// Code and password rules apply only to normal sign-up. Third-party sign-up skips straight
		// to the email and name checks.
		if (!isThirdParty) {

			// 验证码
			if (codeEdit.getText().length() < 1) {
				codeEdit.startAnimation(shakeAnimation);
				codeEdit.requestFocus();
				ToastUtils.showToast(this, "验证码不能为空");
				return flag;
			}
			// 密码
			password = passwordEdit.getText().toString().trim();
			if (password.length() < 1) {
				passwordEdit.startAnimation(shakeAnimation);
				passwordEdit.requestFocus();
				ToastUtils.showToast(this, "密码不能为空");
				return flag;
			} else if (password.length() < 6) {
				ToastUtils.showToast(this, "密码至少6个字符");
				return flag;
			}
		}

		email = emailEdit.getText().toString().trim();
		// An empty email passes. A non-empty one must have word characters before "@", then a
		// domain ending in a dot and letters. Spaces around it are allowed.
		if (email.length() > 0
				&& !email.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
			ToastUtils.showToast(this, "邮箱格式不正确");
			return flag;
		}

		username = usernameEdit.getText().toString().trim();
		// 用户名不能为空，长度需在5到10之间
		int width = CommonUtils.getStringWidth(username);
		if (width < 1) {
			usernameEdit.startAnimation(shakeAnimation);
			usernameEdit.requestFocus();
			ToastUtils.showToast(this, "用户名必须6-10位字母或者数字");
			return flag;
		} else if (width < 5 || width > 10) {
			usernameEdit.startAnimation(shakeAnimation);
			usernameEdit.requestFocus();
			ToastUtils.showToast(this, "用户名必须6-10位字母或者数字");
			return flag;
		}

		username = nicknameEdit.getText().toString().trim();
		// 昵称不能为空，长度需在3到10之间
		width = CommonUtils.getStringWidth(username);
		if (width < 1) {
			nicknameEdit.startAnimation(shakeAnimation);
			nicknameEdit.requestFocus();
			ToastUtils.showToast(this, "昵称不能为空");
			return flag;
		} else if (width < 3 || width > 10) {
			nicknameEdit.startAnimation(shakeAnimation);
			nicknameEdit.requestFocus();
			ToastUtils.showToast(this, "昵称必须3-10位字母或者数字");
			return flag;
		}

		// Reached only after every check has passed. Each failure above returns false straight
		// away.
		flag = true;

		return flag;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back:
			CommonUtils.hideKeyboard(Register.this);
			// Result code 2 marks a sign-up that was left with the back button.
			setResult(2);
			finish();
			break;
		// 确认注册
		case R.id.btn_commit:
			if (validateInput()) {
				loadingDialog.show();
				submitRegister();
			}
			break;
		default:
			break;
		}

	}

}
