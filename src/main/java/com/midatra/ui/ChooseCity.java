/*
 * Shows a picker of cities and hands the chosen name back to the activity that started it.
 * onCreate calls initViews, which loads the stored located city from PreferenceStore and wires the
 * views. It then shows that city or a failure text, and builds one list with twelve "热-" hot
 * cities first, followed by every entry of the city_list resource. That list feeds both
 * AlphabetIndexAdapter and the QuickAlphabeticBar. A tap on the main list strips the entry's
 * prefix, returns it under the "city" extra with result code 1, and finishes. Search, confirm and
 * close behaviour live in listener classes that are given this activity.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.AlphabetIndexAdapter;
import com.midatra.util.CommonUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseCity extends BaseActivity implements OnItemClickListener {

	TextView currentCityText;
	QuickAlphabeticBar alphabeticBar;
	EditText searchEditText;
	ImageView closeButton;
	LinearLayout searchLayout;
	ListView cityListView, searchResultList;

	AlphabetIndexAdapter cityAdapter;
	/**
	 * cityAdapter is built over this same cityNames instance, so a row position in cityListView
	 * indexes straight into it in onItemClick.
	 */
	List<String> cityNames, searchResults;

	boolean cityLocated = false;
	PreferenceStore preferences;
	String locatedCity;

	/**
	 * Created at field initialization with a reference to this activity, but only attached to
	 * searchEditText inside initViews.
	 */
	TextWatcher searchWatcher = new CitySearchWatcher(this);

	/**
	 * Must run after setContentView, because every lookup here uses findViewById; it also fills
	 * locatedCity, which onCreate tests right after.
	 */
	void initViews() {

		preferences = PreferenceStore.getInstanceWithContext(this);
		locatedCity = preferences.getString("city");

		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchLayout.setOnClickListener(new CityConfirmListener(this));

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		closeButton = (ImageView) findViewById(R.id.backButton);
		closeButton.setOnClickListener(new CityCloseListener(this));

		searchEditText.addTextChangedListener(searchWatcher);
		cityListView = (ListView) findViewById(R.id.cityListView);
		cityListView.setOnItemClickListener(this);

		searchResultList = (ListView) findViewById(R.id.searchResultList);
		searchResultList
				.setOnItemClickListener(new CityItemClickListener(this));

		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);

		currentCityText = (TextView) findViewById(R.id.currentCityText);
		currentCityText.setText(locatedCity);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecity);
		initViews();

		// A null or empty stored city counts as a failed locate: a toast is shown and the label is
		// replaced; otherwise the label is set again to the same value initViews used.
		if (locatedCity != null && !locatedCity.equals("")) {
			currentCityText.setText(locatedCity);
		} else {
			ToastUtils.showStyledToast(this, "7");
			currentCityText.setText("定位失败");
		}

		String[] cityArray = getResources().getStringArray(
				R.array.city_list);

		// hot cities come first, marked with the "热-" prefix
		cityNames = new ArrayList<String>();
		cityNames.add("热-广州市");
		cityNames.add("热-北京市");
		cityNames.add("热-汕头市");
		cityNames.add("热-天津市");
		cityNames.add("热-西安市");
		cityNames.add("热-重庆市");
		cityNames.add("热-沈阳市");
		cityNames.add("热-青岛市");
		cityNames.add("热-济南市");
		cityNames.add("热-深圳市");
		cityNames.add("热-长沙市");
		cityNames.add("热-无锡市");

		// Copies the resource array in order so the indexed cities follow the twelve hot entries.
		List<String> normalCityNames = new ArrayList<String>();
		for (int i = 0; i < cityArray.length; i++) {
			normalCityNames.add(cityArray[i]);
		}

		cityNames.addAll(normalCityNames);

		cityAdapter = new AlphabetIndexAdapter(this, cityNames,
				alphabeticBar);
		cityListView.setAdapter(cityAdapter);

		alphabeticBar.setActivity(this);
		alphabeticBar.setListView(cityListView);
		alphabeticBar.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The bar's height is the screen height in pixels minus 250, e.g. 1920 gives 1670.
		alphabeticBar.setHight(dm.heightPixels - 250);

		// Marks the list as ready and hides the locating tip, since the list is fully built at
		// this point.
		cityLocated = true;
		findViewById(R.id.locating_tip_layout).setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {

		// strip the "热-" prefix of hot cities or the one-letter index prefix
		String cityName = cityNames.get(position);
		// Hot entries drop two characters, "热-广州市" becomes "广州市"; any other entry drops only its
		// first character. An empty entry would throw here, because substring(0, 1) needs at least
		// one character.
		if (cityName.substring(0, 1).equals("热")) {
			cityName = cityName.substring(2, cityName.length());
		} else {
			cityName = cityName.substring(1, cityName.length());
		}

		CommonUtils.hideKeyboard(this);
		// Result code 1 is the value EditActivity and Guide check together with request code 1
		// before they read the "city" extra.
		setResult(1, new Intent().putExtra("city",
				cityName));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
