/*
 * Shows the login and registration choices and runs third-party login through QZone, Sina Weibo or
 * WeChat. A tap sets loginType and starts the platform flow. Reused authorization goes straight to
 * loginToServer; otherwise the SDK asks for user info and replies through onComplete, onError or
 * onCancel. Account login and registration open other screens with request code 1, and
 * onActivityResult turns their result codes into a server login, a jump to BaseFrameActivity or a
 * result back to the caller. fromFlag, read from the "falg" extra, decides whether a back button
 * appears and where the screen goes when it closes.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.midatra.R;
import com.midatra.bean.RegisterBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.StringUtils;
import com.midatra.util.WeChatAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册选择界面
 */

public class NotLoginActivtiy extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	private ImageView logoImage;// 顶部logo
	private ImageView backButton;
	/**
	 * Set in onCreate to one fifth of the screen height, e.g. 1920 px gives 384 px above the logo.
	 */
	private int topMargin = 0;// 布局顶部间隔
	/**
	 * Built with the activity, so it is bound to the main thread's looper; onComplete and onError
	 * post their follow-up runnables through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Profile sent to the server; replaced on every attempt, by fillUserBean for SDK logins or
	 * with only an openid in onActivityResult.
	 */
	RegisterBean registerBean;
	/**
	 * "1" QZone, "2" WeChat, "3" Sina Weibo; set in onClick before the flow starts, because
	 * fillUserBean copies it into the bean.
	 */
	String loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		// The extra's presence marks a screen opened from elsewhere in the app; its value is
		// echoed back in onActivityResult.
		if (getIntent().hasExtra("falg")) {
			fromFlag = getIntent().getStringExtra("falg");
		}
		findViewById(R.id.anotherwayLogin).setOnClickListener(this);
		findViewById(R.id.qzone_login).setOnClickListener(this);
		findViewById(R.id.sina_login).setOnClickListener(this);
		findViewById(R.id.wechat_login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.tip_login).setOnClickListener(this);
		topMargin = CommonUtils.getScreenHeight(this) / 5;
		logoImage = (ImageView) findViewById(R.id.image);
		backButton = (ImageView) findViewById(R.id.back);
		// The back button only becomes visible and clickable when a caller passed a non-empty
		// flag.
		if(!StringUtils.isNullOrEmpty(fromFlag)){
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		// The cast needs the logo's parent to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoImage
				.getLayoutParams();
		layoutParams.setMargins(0, topMargin, 0, 0);
		logoImage.setLayoutParams(layoutParams);
		// Created eagerly here; showLoadingDialog still rebuilds it if it is null.
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	LoadingDialog loadingDialog;// 进度框
	
	private void showLoadingDialog(){
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setMessage("登录中...");
	}

	/**
	 * The platform openid is sent as the "pwd" parameter; the same map both builds the URL and
	 * goes with the request, and ThirdPartyLoginCallback receives the bean to handle the reply.
	 */
	void loginToServer(RegisterBean bean) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pwd", bean.getOpenid());
		String url = CryptoUtils.appendParams(ApiUrls.loginUrl, params);
		httpClient.ajaxStringWithParams(url, params, new ThirdPartyLoginCallback(this, bean));
	}

	/**
	 * Returns false only for a null platform. Gender "m" maps to "1" and any other value, null
	 * included, maps to "0"; the nickname comes from the "nickname" key of the platform store.
	 */
	private boolean fillUserBean(Platform platform) {
		if (platform == null)
			return false;
		registerBean = new RegisterBean();
		registerBean.setSex("m".equals(platform.getDb().getUserGender()) ? "1"
				: "0");
		registerBean.setLinkman(platform.getDb().get("nickname"));
		registerBean.setOpenid(platform.getDb().getUserId());
		registerBean.setUsericon(platform.getDb().getUserIcon());
		registerBean.setUsername(platform.getDb().getUserName());
		registerBean.setType(loginType);
		return true;
	}

	/**
	 * A null platform is ignored and no dialog appears. A valid session with a non-empty user id
	 * skips the SDK prompt. Otherwise showUser asks for user info, and the answer comes back as an
	 * ACTION_USER_INFOR callback on this listener.
	 */
	private void loginWithPlatform(Platform platform) {
		if(platform!=null){
			showLoadingDialog();
			if (platform.isValid()
					&& !TextUtils.isEmpty(platform.getDb().getUserId())) {
				// Messages posted to UIHandler with this callback reach handleMessage, which does
				// nothing with them.
				UIHandler.sendEmptyMessage(1, this);
				if (fillUserBean(platform)) {
					loginToServer(registerBean);
				}
			} else {
				// 用户未验证时，提示用户进行登录
				platform.setPlatformActionListener(this);
				// Turns single sign-on off for this request.
				platform.SSOSetting(false);
				platform.showUser(null);
			}
		}
		
	}

	String fromFlag;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both LoginActitity and Register_num are started with request code 1, so their results
		// share these branches.
		if (requestCode == 1) {
			// Result 1 carrying "opneid" logs in with a bean that holds only that id.
			if (1 == resultCode) {
				if (data != null && data.hasExtra("opneid")) {
					String openId = data.getStringExtra("opneid");
					System.out.println("-----------opneid----------" + openId);
					registerBean = new RegisterBean();
					registerBean.setOpenid(openId);
					loginToServer(registerBean);
				}
			}
			// Codes 2 and 3 close this screen. Without a flag they open the main frame; with one
			// they return result 4 and the flag.
			if (2 == resultCode || 3 == resultCode) {
				if (StringUtils.isNullOrEmpty(fromFlag)) {
					Intent intent = new Intent(this, BaseFrameActivity.class);
					AppManager.getInstance().startActivity(this, intent);
				} else {
					setResult(4, new Intent().putExtra("falg", fromFlag));
				}
				this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.anotherwayLogin:
			// 其他方式登陆
			Intent loginIntent = new Intent(this, LoginActitity.class);
			AppManager.getInstance().startActivityForResult(this, loginIntent,
					1);
			break;
		case R.id.qzone_login:
			loginType = "1";
			Platform qzone = new QZone(this);
			loginWithPlatform(qzone);
			break;
		case R.id.wechat_login:
			loginType = "2";
			// WeChat skips loginWithPlatform; WeChatLoginListener receives the user info after the
			// auth request is sent.
			WeChatAuth.sendAuthRequest();
		    WeChatAuth.setUserInfoListener(new WeChatLoginListener(this));
			break;
		case R.id.sina_login:
			loginType = "3";
			loginWithPlatform(new SinaWeibo(this));
			break;
		case R.id.register:
			// 用户注册
			Intent registerIntent = new Intent(this, Register_num.class);
			AppManager.getInstance().startActivityForResult(this,
					registerIntent, 1);
			break;
		// Skips login, opens the main frame and closes this screen.
		case R.id.tip_login:
			Intent intent = new Intent();
			intent.setClass(this, BaseFrameActivity.class);
			AppManager.getInstance().startActivity(this, intent);

			finish();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info request reports cancellation, as message 3.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// handler was created on the activity's thread, so PlatformLoginRunnable runs there whichever
		// thread delivers this callback.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			if (fillUserBean(platform)) {
				handler.post(new PlatformLoginRunnable(this));
			}
		}
		// Prints the raw response for every action.
		System.out.println(res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
			handler.post(new LoginFailedRunnable(this));
		}
		// The stack trace is printed for every action, not only for user-info requests.
		throwable.printStackTrace();
	}
}
