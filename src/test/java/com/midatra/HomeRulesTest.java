package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.widget.ListView;

import com.midatra.fragment.HomeFragment;
import com.midatra.ui.HomePageActicity;
import com.midatra.util.ApiUrls;
import com.midatra.util.FileCache;
import com.midatra.util.PreferenceStore;
import com.midatra.util.WeatherTypeParser;

/** Rules under the Home jobs: the weather icon's type, the feed's cache replay and paging. */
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
}
