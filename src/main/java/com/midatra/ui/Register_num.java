/*
 * First sign-up step: the user enters a phone number and agrees to the user agreement, then an SMS
 * code is requested for that number. The commit button starts disabled, and a PhoneTextWatcher
 * bound to this activity watches the number field. A tap on commit checks the length and the
 * checkbox before showing the loading dialog and sending the request to RegisterCodeCallback. When
 * a child activity started with request code 1 returns result 1, this screen passes result 3 to
 * its caller and closes, so the whole sign-up flow ends together.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.AppManager;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用手机号注册Acivity
 */
public class Register_num extends BaseActivity {
	
	EditText phoneEdit;

	private TextView agreementView;

	String agreementHtml = "<font color='#878785'>阅读并同意</font><font color='#3364a6'>用户协议</font>";

	Button nextButton;

	CheckBox agreeBox;

	LoadingDialog loadingDialog;

	Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_num);

		findViewById(R.id.back).setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_commit);
		nextButton.setOnClickListener(this);
		// Starts disabled, so commit cannot be tapped until something enables it again.
		nextButton.setEnabled(false);

		shakeAnimation = AnimationUtils.loadAnimation(Register_num.this, R.anim.shake);
		phoneEdit = (EditText) findViewById(R.id.register_password);
		agreementView = (TextView) findViewById(R.id.agreement);
		agreementView.setText(Html.fromHtml(agreementHtml));
		agreementView.setOnClickListener(this);
		agreeBox = (CheckBox) findViewById(R.id.agree_box);

		loadingDialog = new LoadingDialog(this);

		// The watcher receives this activity, so it can reach the fields above as the number
		// changes.
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

	}

	/**
	 * 发送验证码请求
	 */
	private void requestCode() {

		Map<String, String> params = new HashMap<String, String>();
		// Only the raw text of the number field is sent, under the key "mo".
		params.put("mo", phoneEdit.getText().toString());
		String url = CryptoUtils.appendParams(ApiUrls.sendSmsCodeUrl, params);
		httpClient.ajaxStringWithParams(url, params, new RegisterCodeCallback(this));
	}

	/**
	 * 获取activity结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 from request 1 is forwarded upward as 3. Any other result leaves this screen
		// open.
		if (requestCode == 1 && 1 == resultCode) {
			setResult(3);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back:
			CommonUtils.hideKeyboard(Register_num.this);
			finish();
			break;
		// 确认注册
		case R.id.btn_commit:
			// Ten characters or fewer are rejected, so "1381234567" (10) shakes and "13812345678"
			// (11) passes.
			if (phoneEdit.getText().length() <= 10) {
				phoneEdit.startAnimation(shakeAnimation);
				phoneEdit.requestFocus();
				ToastUtils.showToast(this, "手机号不能少于11位");
			} else if (!agreeBox.isChecked()) {
				agreeBox.startAnimation(shakeAnimation);
				agreeBox.requestFocus();
				ToastUtils.showToast(this, "用户协议未同意");
			} else {
				// The keyboard is hidden and the dialog shown before the request, which then runs
				// with both checks passed.
				CommonUtils.hideKeyboard(Register_num.this);
				loadingDialog.show();
				requestCode();
			}
			break;
		// 用户协议
		case R.id.agreement:
			// Opens the agreement page in WebViewActivity, passing its URL and title as extras.
			Intent intent = new Intent(Register_num.this, WebViewActivity.class);
			intent.putExtra("url", "http://www.app-site.example/Agreement.html");
			intent.putExtra("title", "用户协议");
			AppManager.getInstance().startActivity(Register_num.this, intent);
			break;

		default:
			break;
		}

	}

}
