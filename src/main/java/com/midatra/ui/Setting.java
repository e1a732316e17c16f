/*
 * Runs the settings screen, where onCreate routes every row's click to onClick and shows the
 * current cache size once. Clicks share the app, clear the cache through ClearCacheTask, switch an
 * arrow icon, open interests, feedback, the message center or the about page, and check for a
 * newer version through the update agent. Logout goes through a confirm dialog whose confirm calls
 * logout(), which clears stored credentials, closes the activity stack and opens NotLoginActivtiy.
 */
package com.midatra.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.service.UpdateCheckListener;
import com.midatra.util.AppManager;
import com.midatra.util.AsyncTaskUtils;
import com.midatra.util.CommonUtils;
import com.midatra.util.FileCache;
import com.midatra.util.PreferenceStore;
import com.midatra.util.SharePopupMenu;
import com.midatra.util.ToastUtils;
import com.midatra.view.ConfirmDialog;
import com.midatra.view.DialogListener;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 总的设置界面
 * 
 */
public class Setting extends BaseActivity {
	/**
	 * Bound to setting_update_urlText; the updateversion row puts the jump arrow on its right.
	 */
	TextView arrowView;
	TextView versionView;
	private FileCache fileCache;

	/** 显示当前的缓存大小 **/
	TextView cacheText;

	/**
	 * 显示当前的缓存大小
	 */
	private void showCacheSize() {
		// The size is read at call time through CommonUtils.getCacheSize; in this class only
		// onCreate calls it.
		cacheText.setText("当前缓存是:" + CommonUtils.getCacheSize(this));
	}

	/**
	 * 退出当前用户
	 */
	private void logout() {
		PreferenceStore store = PreferenceStore.getInstance();
		// Credentials are cleared before any activity is closed or opened.
		store.clearCredentials();
		// Both AppManager calls close other activities before NotLoginActivtiy starts; finish()
		// then closes this one.
		AppManager.finishAll();
		AppManager.finishBaseActivity();
		AppManager.getInstance().startActivity(this, new Intent(this, NotLoginActivtiy.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.head_back_layout:
			finish();
			break;
		//分享应用
		case R.id.setting_shareui:
			SharePopupMenu.showSharePopup(Setting.this, v, getResources().getString(R.string.share_title),
					getResources().getString(R.string.share), null,
					getResources().getString(R.string.share_url));
			break;
		//清除缓存
		case R.id.setting_clearcache:
			// ClearCacheTask is given this activity and run through AsyncTaskUtils rather than
			// inside the click handler.
			AsyncTaskUtils.executeAsyncTask(new ClearCacheTask(this));
			break;
		//切换箭头图标
		case R.id.setting_updateversion:
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size first.
			Drawable drawable = getResources().getDrawable(R.drawable.btn_jump_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			arrowView.setCompoundDrawables(null, null, drawable, null);
			break;
		//兴趣选择
		case R.id.setting_interestui:
			startActivity(new Intent(this, InterestActivity.class));
			break;
		case R.id.setting_checkversion:
			ToastUtils.showToast(this, "正在检测，请稍等..");
			// Asks for full packages only, with no delta patches, then checks at once on this
			// request; a newer version starts UpdateService.
			UmengUpdateAgent.setDeltaUpdate(false);
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.forceUpdate(this);
			break;
		//用户反馈
		case R.id.setting_feedback:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		//消息中心
		case R.id.setting_msg:
			AppManager.getInstance().startActivity(this,
					new Intent(this, BaseCricleFrgmentActivity.class).putExtra("tid", "4"));
			break;
		//退出登录，确认后退出
		case R.id.setting_logout:
			// Confirm runs logout(); cancel does nothing.
			new ConfirmDialog(this, new DialogListener() {

				@Override
				public void onConfirm() {
					logout();
				}

				@Override
				public void onCancel() {
				}
			}).init("提示", "确认退出吗？", null, null, false).show();
			break;
		//关于本站
		case R.id.setting_update_url:
			// Opens WebViewActivity with the url and title extras it reads in initWebView.
			AppManager.getInstance().startActivity(Setting.this, new Intent(Setting.this,
					WebViewActivity.class).putExtra("url", "http://www.app.example/about.html").
					putExtra("title", "关于页"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_layout);
		findViewById(R.id.head_back_layout).setOnClickListener(this);
		findViewById(R.id.setting_shareui).setOnClickListener(this);
		findViewById(R.id.setting_clearcache).setOnClickListener(this);
		findViewById(R.id.setting_updateversion).setOnClickListener(this);
		findViewById(R.id.setting_interestui).setOnClickListener(this);
		findViewById(R.id.setting_checkversion).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_logout).setOnClickListener(this);
		findViewById(R.id.setting_msg).setOnClickListener(this);
		findViewById(R.id.setting_update_url).setOnClickListener(this);
		arrowView = (TextView) findViewById(R.id.setting_update_urlText);
		versionView = (TextView) findViewById(R.id.setting_versionnumber);
		fileCache = FileCache.getInstance(this);
		cacheText = (TextView) findViewById(R.id.setting_cacheText);
		showCacheSize();
	}
}
