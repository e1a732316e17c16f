/*
 * Shows a three-page image guide on first use and then moves on to NotLoginActivtiy. Either a
 * click on the test button or a ChooseCity result with request and result code 1 leads the same
 * way. Each of these paths installs a launcher shortcut, stores "is_firstused" as "1", starts
 * NotLoginActivtiy and finishes. The city path also stores the returned name under "cityname". The
 * third page's touches go to CityTouchListener, which receives this activity.
 */
package com.midatra.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midatra.R;
import com.midatra.adapter.PagerAdapter;
import com.midatra.util.AppManager;
import com.midatra.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class Guide extends BaseActivity {

	List<View> pageViews;
	PagerAdapter pagerAdapter;
	ViewPager pager;

	PreferenceStore preferences;

	/**
	 * Needs the layout from onCreate before the findViewById lookups; the pages are added in the
	 * order they appear.
	 */
	private void initPages() {

		findViewById(R.id.testBtn).setOnClickListener(this);
		preferences = PreferenceStore.getInstanceWithContext(this);

		pageViews = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.pager);

		ImageView firstView = new ImageView(this);
		firstView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		firstView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		firstView.setBackgroundResource(R.drawable.step_1);
		pageViews.add(firstView);

		ImageView secondView = new ImageView(this);
		secondView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		secondView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		secondView.setBackgroundResource(R.drawable.step_2);
		pageViews.add(secondView);

		ImageView thirdView = new ImageView(this);
		thirdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		thirdView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		thirdView.setBackgroundResource(R.drawable.step_7);
		pageViews.add(thirdView);

		findViewById(R.id.testBtn).setOnClickListener(this);

		// PagerAdapter receives the finished list of three views; the pager starts on the first
		// page.
		pagerAdapter = new PagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		thirdView.setOnTouchListener(new CityTouchListener(this));
	}

	/**
	 * Asks the launcher, by broadcast, to add a shortcut that opens IsFirstUsed as a main launcher
	 * entry. The "duplicate" false extra requests that no second copy be created if one already
	 * exists.
	 */
	public void createShortcut() {
		Intent shortCutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 设置快捷方式的标题
		shortCutIntent.putExtra("duplicate", false);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// 设置快捷方式的图标
		shortCutIntent
				.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
						.fromContext(getApplicationContext(), R.drawable.logo));
		// 设置快捷方式的对应的程序执行的Activity
		ComponentName component = new ComponentName(getPackageName(),
				IsFirstUsed.class.getName());
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut open the app the same way a
		// launcher icon does.
		Intent launchIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		sendBroadcast(shortCutIntent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 选择地址返回
		if (1 == requestCode && 1 == resultCode) {
			createShortcut();
			preferences.putString("is_firstused", "1");
			String cityName = data.getStringExtra("city");
			PreferenceStore.getInstanceWithContext(this).putString(
					"cityname", cityName);
			AppManager.getInstance().startActivity(
					this, new Intent(this, NotLoginActivtiy.class));
			finish();
		}

		// Every result, handled here or not, is also passed to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// Any view that uses this activity as its click listener ends the guide, whatever its id.
		createShortcut();
		preferences.putString("is_firstused", "1");
		AppManager.getInstance().startActivity(this,
				new Intent(this, NotLoginActivtiy.class));
		finish();
		// The base class still handles the click after finish has been requested.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPages();
	}
}
