package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.midatra.adapter.HomePostImageAdapter;
import com.midatra.bean.HomePostBean;
import com.midatra.fragment.HomeFragment;
import com.midatra.fragment.HomeMainFragment;
import com.midatra.ui.HomePageActicity;
import com.midatra.util.ApiUrls;
import com.midatra.util.FileCache;
import com.midatra.util.PreferenceStore;
import com.midatra.util.WeatherTypeParser;

/** Rules under the Home jobs: the weather icon's type, the feed's cache replay and paging, a missing post, a late city change. */
public class HomeRulesTest extends HomeCase {

	@Test
	public void weatherTypeIsReadFromTheFirstCharacters() {
		assertEquals(-1, WeatherTypeParser.parseWeatherType(null));
		assertEquals(0, WeatherTypeParser.parseWeatherType("晴"));
		assertEquals(1, WeatherTypeParser.parseWeatherType("阴"));
		assertEquals(2, WeatherTypeParser.parseWeatherType("多云"));
		assertEquals(3, WeatherTypeParser.parseWeatherType("小雨转晴"));
		assertEquals(0, WeatherTypeParser.parseWeatherType("特大暴雨")); // rain past the third character: no hit
		assertEquals(4, WeatherTypeParser.parseWeatherType("中雪"));
	}

	/** Offline, Home shows the banners and the feed it cached; the feed's replay leaves the page at 1, so load more fetches page 1 again. */
	@Test
	public void cachedFeedIsReplayedAndDoesNotAdvanceThePage() throws Exception {
		fetch("/Account/SaveUserInterests?interests=1%7C2&tokenid=" + login()); // class 31 is in interest 2, whatever other tests chose
		login();
		PreferenceStore.getInstance().putString("cityname", "北京市");
		ListView online = (ListView) shown(host(), HomePageActicity.class).findViewById(R.id.rList);
		waitFor(() -> rows(online) > 0 && !refreshing(online));
		FileCache cache = FileCache.getInstance(RuntimeEnvironment.getApplication());
		waitFor(() -> cache.getString(HomeFragment.class.getName() + "&data") != null);
		String later = newPost("31", "缓存之后");
		waitFor(() -> cache.getString(HomeFragment.class.getName() + "&headpic") != null);
		String url = ApiUrls.interestItemsUrl, banners = ApiUrls.adInfoUrl;
		ApiUrls.interestItemsUrl = ApiUrls.adInfoUrl = SERVER + "/offline";
		Activity home;
		ListView list;
		try {
			home = shown(host(), HomePageActicity.class);
			list = (ListView) home.findViewById(R.id.rList);
			ListView shown = list;
			waitFor(() -> "网络不给力".equals(toast()) && rows(shown) > 0 && !refreshing(shown));
			assertFalse(anyRow(list, R.id.item_home_post_title, later));
			assertEquals("春季养生", HomeTabTest.banner(home));
		} finally {
			ApiUrls.interestItemsUrl = url;
			ApiUrls.adInfoUrl = banners;
		}
		String interests = PreferenceStore.getInstance().getString("user_Interests");
		int first = new JSONObject(fetch("/ArticleInfo/GetInterestItems?rows=15&page=1&interests=" + enc(interests))).getJSONArray("rows").length();
		ListView replayed = list;
		loadMore(replayed);
		waitFor(() -> anyRow(replayed, R.id.item_home_post_title, later));
		assertEquals(first, rows(replayed));
	}

	/** A row whose post is missing is bound without its text rather than crashing the feed. */
	@Test
	public void feedRowWithoutAPostIsBound() {
		assertNotNull(new HomePostImageAdapter(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList((HomePostBean) null))
				.getView(0, null, null));
	}

	/** A city change that comes while the home screen is stopped (a picker on top) swaps its feed. */
	@Test
	public void cityChangeWhileStoppedSwapsTheFeed() {
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMainFragment()).commit();
		idle();
		Fragment feed = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
		screen.pause().saveInstanceState(new Bundle()).stop();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.Midatra.cityNameupdate"));
		idle();
		assertNotSame(feed, screen.get().getSupportFragmentManager().findFragmentById(R.id.container));
	}
}
