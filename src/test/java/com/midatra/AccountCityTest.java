package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.midatra.ui.ChooseCity;
import com.midatra.ui.IsFirstUsed;
import com.midatra.util.MyApplication;

/** S3 choosing a city (list, alphabet bar, search by text or pinyin initials) and S4 location. */
public class AccountCityTest extends AccountTestCase {

	static ChooseCity chooser(String located) {
		prefs().putString("city", located);
		return Robolectric.buildActivity(ChooseCity.class).setup().get();
	}

	static String picked(ChooseCity chooser) {
		assertTrue(chooser.isFinishing());
		assertEquals(1, shadowOf(chooser).getResultCode());
		return shadowOf(chooser).getResultIntent().getStringExtra("city");
	}

	@Test
	public void chooserOffersLocatedHotAndListedCities() {
		ChooseCity chooser = chooser("");
		assertEquals("定位失败", text(chooser, R.id.currentCityText));
		click(chooser, R.id.searchLayout);
		assertFalse(chooser.isFinishing());

		chooser = chooser("深圳市");
		click(chooser, R.id.searchLayout);
		assertEquals("深圳市", picked(chooser));

		chooser = chooser("深圳市");
		ListView list = chooser.findViewById(R.id.cityListView);
		int listed = chooser.getResources().getStringArray(R.array.city_list).length;
		assertEquals(12 + listed, list.getAdapter().getCount());
		View bar = chooser.findViewById(R.id.fast_scroller);
		float letter = (chooser.getResources().getDisplayMetrics().heightPixels - 250) / 27f; // 热, A, B, ... Z
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 2.5f * letter, 0));
		assertEquals(12 + 3, list.getSelectedItemPosition()); // after 安庆, 安阳, 鞍山
		tapRow(list, 1);
		assertEquals("北京市", picked(chooser));
	}

	static List<String> search(ChooseCity chooser, String text) {
		type(chooser, R.id.searchEditText, text);
		ListView results = chooser.findViewById(R.id.searchResultList);
		assertEquals(View.VISIBLE, results.getVisibility());
		String[] names = new String[results.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = (String) results.getAdapter().getItem(i);
		return Arrays.asList(names);
	}

	@Test
	public void searchMatchesChineseTextOrPinyinInitials() {
		ChooseCity chooser = chooser("深圳市");
		assertEquals(Arrays.asList("宝鸡市", "北京市"), search(chooser, "bj"));
		List<String> b = search(chooser, "b");
		assertEquals(6, b.size()); // the B group, without the hot copy of 北京
		assertTrue(b.contains("蚌埠市") && !b.contains("广州市"));
		type(chooser, R.id.searchEditText, "");
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.cityListView).getVisibility());
		assertEquals(View.GONE, chooser.findViewById(R.id.searchResultList).getVisibility());
		assertEquals(Arrays.asList("北海市", "北京市"), search(chooser, "北"));
		tapRow((ListView) chooser.findViewById(R.id.searchResultList), 1);
		assertEquals("北京市", picked(chooser));
	}

	@Test
	public void locationStoresCityAddressAndCoordinates() {
		System.setProperty("midatra.location", "23.1291,113.2644,广州市,广州市天河区天河路");
		try {
			prefs().putString("is_firstused", "1");
			Robolectric.buildActivity(IsFirstUsed.class).setup();
			idle();
		} finally {
			System.clearProperty("midatra.location");
		}
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals("广州市", prefs().getString("city"));
		assertEquals("广州市", prefs().getString("cityname"));
		assertEquals("广州市天河区天河路", app.address);
		assertEquals(23.1291, app.latitude, 1e-9);
		assertEquals(113.2644, app.longitude, 1e-9);
	}
}
