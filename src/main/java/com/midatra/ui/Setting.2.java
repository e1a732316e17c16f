package com.midatra.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.midatra.R;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.LoginHelper;
import com.midatra.util.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Settings screen: message centre, password, feedback, about, cache size and clearing, and
 * sign-out.
 */
public class Setting extends BaseActivity implements OnClickListener {

	private RelativeLayout settingMsg;
	private RelativeLayout settingPwd;
	private RelativeLayout settingfeedback;
	private RelativeLayout settingAboutus;
	private Button settingClean;
	private Button settingLoginout;
	TextView cacheText;
	private TextView cacheSize;
	/**
	 * Built with singout. Every sign-out request in this class, except the one after the message
	 * centre, uses it.
	 */
	private DefaultCallback callback=new DefaultCallback(ActionEnum.singout);

	
	/**
	 * Sign-out callback used only after the message centre asks to exit.
	 */
	private ExitAfterParseCallback exit=new ExitAfterParseCallback(this);

	@Override
	public void baseInit(Bundle savedInstanceState) {
		initView();
		setCompile();
	}

	private void initView() {
		settingMsg = (RelativeLayout) findViewById(R.id.setting_msg);
		settingPwd = (RelativeLayout) findViewById(R.id.setting_pwd);
		settingfeedback = (RelativeLayout) findViewById(R.id.setting_feedback);
		settingAboutus = (RelativeLayout) findViewById(R.id.setting_aboutus);
		settingClean = (Button) findViewById(R.id.setting_clean);
		settingLoginout = (Button) findViewById(R.id.setting_loginout);
		cacheText = (TextView) findViewById(R.id.cache_text);
		cacheSize = (TextView) findViewById(R.id.cache_size);
		if (ImageLoader.getInstance().getDiscCache() != null) {
			double cacheValue = 0.00;
			DecimalFormat fnum = new DecimalFormat("##0.00");
			// Divided by 1024 twice and shown with two decimals: a size of 2,097,152 shows as
			// "2.00M".
			cacheValue = ImageLoader.getInstance().getDiscCache().size() / 1024;
			cacheValue = (double) (cacheValue / 1024.0);
			cacheText.setText("当前缓存是:" + fnum.format(cacheValue) + "M");
		}

		DecimalFormat fnum = new DecimalFormat("##0.00");
		double cacheValue = BitmapAjaxCallback.getCacheSize();
		// Dividing by 1 keeps getCacheSize's value as returned.
		cacheValue = (double) (cacheValue / 1);
		cacheSize.setText("当前缓存是:" + fnum.format(cacheValue) + "M");
	}
	private void setCompile() {
		settingMsg.setOnClickListener(this);
		settingPwd.setOnClickListener(this);
		settingfeedback.setOnClickListener(this);
		settingAboutus.setOnClickListener(this);
		settingClean.setOnClickListener(this);
		settingLoginout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_msg:
			callMessage();
			break;
		case R.id.setting_pwd:
			AppManager.getInstance().startActivityForResultBase(Setting.this,
					new Intent(Setting.this, Password_Change.class), 1);
			break;
		case R.id.setting_feedback:
			AppManager.getInstance().startActivity2(Setting.this,
					new Intent(Setting.this, FeedBack.class));
			break;
		case R.id.setting_aboutus:
			AppManager.getInstance().startActivity2(Setting.this,
					new Intent(Setting.this, AboutUs.class));
			break;
		case R.id.setting_clean:
			// The task resets cacheText when it finishes.
			new ClearCacheTask(this).execute();
			break;
		case R.id.setting_loginout:
			// The sign-out request is sent only after the user confirms the dialog.
			DialogUtils.showAlertDialog(Setting.this, "确认退出吗？",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							FinalHttpHelper.getInstance().postForm(new HashMap<String, Object>(),
									ApiUrls.singoutUrl, callback);
						}
					}, null);		
			
			break;
		}
	}

	private void callMessage() {
		MessageCenter center=new MessageCenter(Setting.this);
		// The message centre opens only when getUserInfo returns true. Request code 23 must match
		// onActivityResult.
		if(center.getUserInfo())
		AppManager.getInstance().startActivityForResult(Setting.this, new Intent(Setting.this, MessageCenter.class), 23);
	}
	class DefaultCallback extends AjaxCallback<String> {

		private final ActionEnum which;
		private ProgressDialog progress;

		DefaultCallback(ActionEnum action) {
			this.which = action;
			progress = new ProgressDialog(Setting.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void callback(final String url, String jsonStr, AjaxStatus status) {
			// Dismissed first, so any outcome closes it.
			if (progress.isShowing()) {
				progress.dismiss();
			}
			if (jsonStr != null) {
				// A successful password change returns result code 1 with the upPwd extra set to
				// true.
				if (ActionEnum.upPwd == which) {
					if (LoginHelper.handleStatus(Setting.this, jsonStr, true)) {
						Toast.makeText(Setting.this, "设置成功!", Toast.LENGTH_SHORT).show();
						setResult(1,
								new Intent().putExtra(ActionEnum.upPwd.getAction(), true));
						finish();
					}
				} else if (ActionEnum.singout == which) {
					if (LoginHelper.handleStatus(Setting.this, jsonStr, true)) {
						// Local user data is cleared and the logout broadcast is sent before push
						// stops and the screen closes.
						logout();
						PushHelper.getInstance().stopBaiduPush();
						finish();
					}
				}
			} else {
				Toast.makeText(Setting.this, "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			super.callback(url, jsonStr, status);
		}

		private void logout() {
			// 将userInfo设置为null
			new UserAttrManager().clearUserInfo();
			// Clears the stored user id along with the user info and login flag.
			PreferenceStore.getInstance().putString(Constants.P_USERID, null);
			LoginHelper.getInstance().setLogin(false);
			Intent intent = new Intent(Constants.ACTION_LOGOUT);
			sendBroadcast(intent);
			Setting.this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a password change, data must be non-null. A true upPwd extra signs the session
		// out.
		if (requestCode == 1 && resultCode == 1) {
			boolean isUpPwd = data.getBooleanExtra(ActionEnum.upPwd.getAction(),
					false);
			if (isUpPwd) {
				FinalHttpHelper.getInstance().postForm(new HashMap<String, Object>(),
						ApiUrls.singoutUrl, callback);
			}
		} else if (requestCode == 23 && resultCode == 23) {
			// The message centre returns code 23; a true exit extra signs out through the exit
			// callback.
			boolean isExit = data.getBooleanExtra(ActionEnum.exit.getAction(), false);
			if (isExit) {
				FinalHttpHelper.getInstance().postForm(new HashMap<String, Object>(),
						ApiUrls.singoutUrl, exit);
			}

		}
	}

}
