/*
 * Hosts the home screen: a HomeFragment in the container, a city label, and a pop-up menu of post
 * types behind the add button. onCreate builds or recovers the fragment, wires the click handlers
 * and requests weather for the stored city. For a logged-in user with no saved interests, it also
 * opens InterestActivity with request code 5. Choosing a city (request 1) stores it under
 * "cityname", broadcasts a change, rebuilds the fragment and reloads the weather. Results for
 * codes 4 and 5 either open a post screen or refresh the fragment's list, and onRestart refreshes
 * the list when InterestActivity.needRefresh is set.
 */
package com.midatra.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.fragment.HomeFragment;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;
import com.midatra.util.PreferenceStore;

/**
 * 首页
 * 
 */
public class HomePageActicity extends BaseActivity {

	String cityName;

	PopupWindow popupWindow;

	ImageView addButton;

	ImageView hiddenButton;

	ImageView cityArrow;

	TextView titleText;

	private TextView cityText;
	private HomeFragment homeFragment;

	/**
	 * Reads the city from preferences. If it is null or empty, it waits one second on the calling
	 * thread and reads once more. The request goes out with whatever value results, and
	 * WeatherCallback handles the reply.
	 */
	private void loadWeather() {
		cityName = PreferenceStore.getInstance().getString("cityname");
		if (cityName == null || "".equals(cityName)) {
			try {
				Thread.sleep(1000);
				cityName = PreferenceStore.getInstance().getString("cityname");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		System.out.println(cityName);

		// The query is built by plain concatenation, so the city name is placed in the URL as
		// stored, without encoding.
		String url = ApiUrls.weatherUrl + "?location="
				+ cityName
				+ "&output=json&ak=YOUR_BAIDU_AK&"
				+ "mcode=YOUR_MCODE";

		httpClient.ajaxString(url, new WeatherCallback(this));
	}

	/**
	 * 发帖类型菜单
	 */
	private void showPostMenu() {
		// The popup is built once and then reused. Its three buttons route back to this activity's
		// onClick, which dismisses the popup before starting the matching screen.
		if (popupWindow == null) {
			View popupView = getLayoutInflater().inflate(R.layout.popup_post_type, null);
			popupView.findViewById(R.id.forum_btn).setOnClickListener(this);
			popupView.findViewById(R.id.activity_forum_btn).setOnClickListener(this);
			popupView.findViewById(R.id.activity_btn).setOnClickListener(this);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set so that, together with focusable and outside-touchable,
			// touching outside the popup or pressing back can dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		popupWindow.showAsDropDown(addButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选择城市返回
		if (1 == requestCode && 1 == resultCode) {
			// Reached only when ChooseCity returns result 1 for request 1. data is read without a
			// null check, so that result must carry a "city" extra.
			String city = data.getStringExtra("city");
			TextView cityTextView = (TextView) findViewById(R.id.city_text);
			cityTextView.setText(city);
			PreferenceStore.getInstance().putString("cityname", city);

			sendBroadcast(new Intent("cn.Midatra.cictyupdate"));

			// The old fragment is removed and a fresh HomeFragment replaces it, so the list
			// reloads for the new city. executePendingTransactions runs the commit at once, before
			// loadWeather.
			if (homeFragment != null) {
				getSupportFragmentManager().beginTransaction()
						.remove(homeFragment).commitAllowingStateLoss();
			}

			homeFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, homeFragment).commit();
			getSupportFragmentManager().executePendingTransactions();

			loadWeather();
		}

		// 活动
		if (4 == requestCode && 4 == resultCode) {
			// Request 4 expects the extra key "falg". A value of "1" opens DrysalteryPostActivity;
			// anything else does nothing.
			if (data != null && data.hasExtra("falg")) {
				String flag = data.getStringExtra("falg");
				if ("1".equals(flag)) {
					AppManager.getInstance().startActivity(this,
							new Intent(this, DrysalteryPostActivity.class));
				}
			}
		}

		// 更改信息回来 刷新
		if (5 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			// Request 5 is the interest screen started from onCreate. refreshList is called on
			// homeFragment with no null check.
			homeFragment.refreshList();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn: {
			// The menu opens only when checkLogin returns false; when it returns true, nothing
			// more happens here.
			if (!CommonUtils.checkLogin(this, "1")) {
				showPostMenu();
			}
			break;
		}
		case R.id.forum_btn: {
			// These three ids are set only on the popup view, so popupWindow is already built when
			// their clicks arrive.
			popupWindow.dismiss();
			AppManager.getInstance().startActivity(this,
					new Intent(this, DrysalteryPostActivity.class));
			break;
		}
		case R.id.activity_forum_btn: {
			popupWindow.dismiss();
			AppManager.getInstance().startActivity(this,
					new Intent(this, VotePostActvity.class));
			break;
		}
		case R.id.activity_btn: {
			popupWindow.dismiss();
			AppManager.getInstance().startActivity(this,
					new Intent(this, HDPostActivity.class));
			break;
		}
		// Four views share one action: open ChooseCity with request code 1, which onActivityResult
		// handles.
		case R.id.title_text:
		case R.id.city_text:
		case R.id.city_menu:
		case R.id.city_arrow: {
			AppManager.getInstance().startActivityForResultWithTransition(this,
					new Intent(this, ChooseCity.class), 1);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_homepage);

		// On a fresh start the fragment is created. After recreation the fragment manager has
		// already restored it in the container, so it is looked up instead of adding a second one.
		if (savedInstanceState == null) {
			// 初始化首页fragment
			homeFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, homeFragment).commit();
			getSupportFragmentManager().executePendingTransactions();
		} else {
			homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}

		cityArrow = (ImageView) findViewById(R.id.city_arrow);
		hiddenButton = (ImageView) findViewById(R.id.city_menu);
		hiddenButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_text);

		cityText = (TextView) findViewById(R.id.city_text);

		findViewById(R.id.city_menu).setOnClickListener(this);
		findViewById(R.id.city_text).setOnClickListener(this);
		findViewById(R.id.title_text).setOnClickListener(this);
		findViewById(R.id.city_arrow).setOnClickListener(this);

		cityText.setText(PreferenceStore.getInstance().getString(
				"cityname"));

		addButton = (ImageView) this.findViewById(R.id.add_btn);
		addButton.setOnClickListener(this);

		loadWeather();

		// 判断用户是否登录过，登录则是需要判断兴趣项
		PreferenceStore cache = PreferenceStore.getInstance();
		String interest = cache.getString("user_Interests");
		String tokenId = cache.getString("tokenid");
		Log.e("DebugMessage", "uid:" + cache.getString("uid"));
		Log.e("DebugMessage", "tokenid present:" + (tokenId != null && tokenId.length() > 0));
		Log.e("DebugMessage", "interests:" + interest);
		// Only a non-empty token leads to the interest check. config=false makes InterestActivity
		// hide its back button, and on RESULT_OK request code 5 leads to refreshList.
		if (null != tokenId && tokenId.length() > 0) {
			if (null == interest || interest.length() <= 0) {
				// 其他页面需要兴趣导向（此时配置兴趣项为返回首页）
				Intent interestIntent = new Intent(getApplicationContext(),
						InterestActivity.class);
				interestIntent.putExtra("config", false);
				startActivityForResult(interestIntent, 5);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to the superclass but is reported as unhandled by returning false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		// needRefresh is a static flag that InterestActivity sets to true whenever it builds its
		// views. Clearing it here means each such visit triggers one refresh.
		if (true == InterestActivity.needRefresh) {
			homeFragment.refreshList();
			InterestActivity.needRefresh = false;
		}

		super.onRestart();
	}

}
