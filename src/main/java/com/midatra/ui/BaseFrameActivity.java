/*
 * Main screen: an ActivityGroup with four bottom tabs whose content AppManager switches in.
 * onCreate registers this activity with AppManager, builds the views with the home tab as default,
 * and registers a receiver for city changes and message counts. It then starts DataService for a
 * logged-in uid and asks the Umeng agent to check for an update. Highlighting a tab always resets
 * all four tabs first and then marks the chosen one, through selectTabIcon and selectTab.
 */
package com.midatra.ui;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.jpush.android.api.JPushInterface;

import com.midatra.R;
import com.midatra.service.DataService;
import com.midatra.service.UpdateCheckListener;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;
import com.midatra.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

/**
 * 
 * @describe 基础activity 下面底部标题栏
 * 
 */
@SuppressLint("ResourceAsColor")
public class BaseFrameActivity extends ActivityGroup implements View.OnClickListener {

	View tabHome, tabShare, tabLook, tabMine;
	ImageView iconHome, iconShare, iconLook, iconMine, iconHidden;
	TextView labelHome, labelShare, labelLook, labelMine;
	Resources resources;
	public ViewAnimator viewAnimator;
	public View bottomBar;
	/**
	 * Registered in onCreate and unregistered in onDestroy. The point action it listens for is
	 * broadcast by PointsCallback.
	 */
	CityPointReceiver receiver;
	IntentFilter filter;

	private void initViews() {

		tabHome = findViewById(R.id.tabHome);
		tabShare = findViewById(R.id.tabShare);
		tabLook = findViewById(R.id.tabLook);
		tabMine = findViewById(R.id.tabMine);

		iconHome = (ImageView) findViewById(R.id.imageHome);
		iconShare = (ImageView) findViewById(R.id.imageShare);
		iconLook = (ImageView) findViewById(R.id.imageLook);
		iconMine = (ImageView) findViewById(R.id.imageMine);
		iconHidden = (ImageView) findViewById(R.id.imageHidden);

		tabHome.setOnClickListener(this);
		tabShare.setOnClickListener(this);
		tabLook.setOnClickListener(this);
		tabMine.setOnClickListener(this);

		labelHome = (TextView) findViewById(R.id.tHome);
		labelShare = (TextView) findViewById(R.id.tShare);
		labelLook = (TextView) findViewById(R.id.tLook);
		labelMine = (TextView) findViewById(R.id.tMine);

		viewAnimator = (ViewAnimator) findViewById(R.id.tMain);
		bottomBar = findViewById(R.id.iconLine);
		resources = this.getBaseContext().getResources();
		// 默认启动这个活动
		AppManager.getInstance().switchTab(HomePageActicity.class);
		// The home label shows the stored city with every 市 removed, for example 北京市 becomes 北京. A
		// null or empty value keeps the layout text.
		String city = PreferenceStore.getInstance().getString("cityname");
		if (city != null && !"".equals(city))
			labelHome.setText(city.replace("市", ""));
		// 初始化 JPush
		JPushInterface.init(getApplicationContext());
		// The stored uid becomes the push alias, and PushTagAliasCallback receives the outcome of
		// setting it.
		JPushInterface.setAlias(getApplicationContext(), PreferenceStore.getInstance().getString("uid"),
				new PushTagAliasCallback(this));
		// 启动时带有附加数据则打开详情页
		if (getIntent() != null) {
			// Any non-null extras bundle on the launch intent opens PostDeailActivity with a copy
			// of it. UpdateService's notification launches this activity with no extras.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, PostDeailActivity.class);
				startActivity(intent);
			}
		}
		iconHidden.setVisibility(View.GONE);

	}

	/**
	 * Resets all four icons to their unselected drawables first, so only the chosen one ends up
	 * highlighted.
	 */
	private void selectTabIcon(ImageView select, int drawableId) {
		iconHome.setBackgroundResource(R.drawable.img_home);
		iconShare.setBackgroundResource(R.drawable.img_sharecicle);
		iconLook.setBackgroundResource(R.drawable.img_look);
		iconMine.setBackgroundResource(R.drawable.img_mine);
		select.setBackgroundResource(drawableId);
	}

	private void selectTab(TextView selectLabel) {
		setLabelColors(labelLook, labelHome, labelMine, labelShare);
		// The selected label uses a color state list, while the unselected ones get the fixed gray
		// set in setLabelColors.
		selectLabel.setTextColor(resources
				.getColorStateList(R.color.drawable_main_menu_label_foreground));
	}

	private void setLabelColors(TextView... labels) {
		for (TextView label : labels) {
			if (label != null)
				label.setTextColor(Color.parseColor("#767778"));
		}
	}

	// 注册城市切换和消息数接收器
	private void registerTabReceiver() {
		filter = new IntentFilter();
		filter.addAction("cn.Midatra.cictyupdate");
		filter.addAction("cn.Midatra.ponitupdate");
		receiver = new CityPointReceiver(this);
		this.registerReceiver(receiver, filter);
	}

	// 返回结果后切换到个人中心界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 4 together with resultCode 4 jumps to the Mine tab, and all other
		// results just go to the base class.
		if (4 == requestCode
				&& 4 == resultCode) {
			selectTabIcon(iconMine, R.drawable.img_mine_select);
			selectTab(labelMine);
			AppManager.getInstance().switchTab(Mine.class);
			iconHidden.setVisibility(View.GONE);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabLook:
			selectTabIcon(iconLook, R.drawable.img_look_select);
			selectTab(labelLook);
			AppManager.getInstance().switchTab(LookActivity.class);
			break;
		case R.id.tabHome:
			selectTabIcon(iconHome, R.drawable.img_home_select);
			selectTab(labelHome);
			AppManager.getInstance().switchTab(HomePageActicity.class);
			break;
		case R.id.tabShare:
			selectTabIcon(iconShare, R.drawable.img_sharecicle_select);
			selectTab(labelShare);
			AppManager.getInstance().switchTab(ShareCircleActivity.class);
			break;
		case R.id.tabMine:
			// The Mine tab switches only when checkLogin returns false; otherwise the highlight
			// and the content stay as they were.
			if (!CommonUtils.checkLogin(this, "7")) {
				selectTabIcon(iconMine, R.drawable.img_mine_select);
				selectTab(labelMine);
				AppManager.getInstance().switchTab(Mine.class);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Registered with AppManager before initViews, whose first switchTab call shows the home
		// tab.
		AppManager.getInstance().setBaseActivity(this);
		initViews();
		// This initial highlight matches the home tab that initViews chose.
		selectTab(labelHome);
		selectTabIcon(iconHome, R.drawable.img_home_select);
		registerTabReceiver();

		// 启动服务
		if (!StringUtils.isNullOrEmpty(PreferenceStore.getInstance().getString(
				"uid"))) {
			// Started only when a uid is stored and the service is not already running, so a
			// single DataService is kept.
			if (!CommonUtils.isServiceRunning(getApplicationContext(),
					DataService.class.getName()))
				startService(new Intent(MyApplication.getAppContext(),
						DataService.class));
		}
		// Delta updates are turned off before the check, and UpdateCheckListener receives the
		// check result.
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(MyApplication.getAppContext()));
		UmengUpdateAgent.update(MyApplication.getAppContext());
	}

	@Override
	protected void onDestroy() {
		// Clears only the image loader's memory cache when the main screen closes.
		if (null != ImageLoader.getInstance()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed and shows the exit dialog instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getInstance();
			AppManager.showExitDialog(this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
