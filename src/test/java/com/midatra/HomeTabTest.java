/*
 * Drives the tab host and the Home tab against the test server. Tabs switch, and each tab screen
 * passes volume keys on. City broadcasts and the city picker rename the Home label and reload
 * weather and banners. A banner tap is gated by login, the feed refreshes by pull and pages, a new
 * user is forced through the interest picker, and a recreated Home refreshes after an interest
 * change. Each test puts the city or login into PreferenceStore before the host is built, because
 * the screens read them when created.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.midatra.bean.PostDeailBean;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.InterestActivity;
import com.midatra.ui.LookActivity;
import com.midatra.ui.Mine;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.ShareCircleActivity;
import com.midatra.util.PreferenceStore;
import com.midatra.view.widget.ViewFlow;

/** H1–H6: the tab host and the Home tab. */
public class HomeTabTest extends HomeCase {

	/** Logged in, so 我的 opens at once (its login gate: AccountLoginTest.mineTabAsksForLoginAndOpensAfterIt). */
	@Test
	public void tabsSwitchAndBroadcastsUpdateTheBar() throws Exception {
		login();
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("cityname", "北京市");
		BaseFrameActivity host = host();
		// The host logs the push alias under tag DebugMessage as "极光推送：0 " plus the uid, so a
		// match proves the logged-in user's uid was used.
		assertTrue(ShadowLog.getLogsForTag("DebugMessage").stream().anyMatch(l -> l.msg.equals("极光推送：0 " + prefs.getString("uid")))); // push alias: the user
		// false means no handler consumed volume up; every tab screen is held to the same rule
		// below.
		assertFalse(volumeKey(shown(host, HomePageActicity.class)));
		// The tab label drops the trailing 市 of the stored city, so 北京市 shows as 北京.
		assertEquals("北京", text(host, R.id.tHome));
		click(host, R.id.tabShare);
		assertFalse(volumeKey(shown(host, ShareCircleActivity.class)));
		click(host, R.id.tabLook);
		assertFalse(volumeKey(shown(host, LookActivity.class)));
		click(host, R.id.tabMine);
		assertFalse(volumeKey(shown(host, Mine.class)));
		click(host, R.id.tabHome);
		shown(host, HomePageActicity.class);

		// Changing only the preference leaves the label as it is; the cictyupdate broadcast makes
		// the host read it again, giving 上海.
		prefs.putString("cityname", "上海市");
		host.sendBroadcast(new Intent("cn.Midatra.cictyupdate"));
		host.sendBroadcast(new Intent("cn.Midatra.ponitupdate").putExtra("isShow", true));
		// waitFor gives the broadcasts time to be handled before the red dot's visibility is
		// checked.
		waitFor(() -> host.findViewById(R.id.imageHidden).getVisibility() == View.VISIBLE);
		assertEquals("上海", text(host, R.id.tHome));
	}

	/** Presses volume up on a tab's screen; true if the screen kept the key from the system. */
	static boolean volumeKey(Activity tab) {
		// A single ACTION_DOWN with no repeat; dispatchKeyEvent returns true only if something
		// consumed it.
		return tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	}

	/** Title of the banner on show. */
	static String banner(Activity home) {
		// The selected page is null until the banner flow has data, so callers poll until the
		// title they expect appears.
		View page = ((ViewFlow) home.findViewById(R.id.viewflow)).getSelectedView();
		return page == null ? null : text(page, R.id.txt_focus);
	}

	@Test
	public void cityChoiceRenamesHomeAndReloadsWeatherAndBanners() throws Exception {
		login();
		PreferenceStore.getInstance().putString("cityname", "北京市");
		BaseFrameActivity host = host();
		Activity home = shown(host, HomePageActicity.class);
		// Both the 北京 banner and its weather 26 ~ 14℃ must show before the city changes, so the
		// later values can only come from the new city.
		waitFor(() -> "春季养生".equals(banner(home)) && text(home, R.id.title_text).equals("26 ~ 14℃"));
		click(home, R.id.city_text);
		// The picker is started for a result through the host, so it is taken from the host's
		// queue of started-for-result activities and not from nextStarted.
		Intent choose = shadowOf(host).getNextStartedActivityForResult().intent;
		Activity chooser = start(choose);
		tapRow((ListView) chooser.findViewById(R.id.cityListView), 0);
		// Row 0 of the city list puts 广州市 into the result.
		assertEquals("广州市", shadowOf(chooser).getResultIntent().getStringExtra("city"));
		giveBack(chooser, home);
		// waitTicking runs the main looper one second per poll, so the banner flow's timed turns
		// run; the 广州 banner 亲子周末 and weather 31 ~ 25℃ must replace the old ones.
		waitTicking(() -> "亲子周末".equals(banner(home)) && text(home, R.id.title_text).equals("31 ~ 25℃"));
		assertEquals("广州市", text(home, R.id.city_text));
		assertEquals("广州", text(host, R.id.tHome));
		assertEquals("广州市", PreferenceStore.getInstance().getString("cityname"));
		// After the 广州 weather loads, the arrow's background must have been built from
		// R.drawable.temp2.
		assertEquals(R.drawable.temp2, shadowOf(home.findViewById(R.id.city_arrow).getBackground()).getCreatedFromResId());
	}

	@Test
	public void cityWithoutWeatherShowsItsNameAndTellsSo() throws Exception {
		login();
		// For 拉萨市 Home still shows the city name in centralTitle and toasts 无天气信息.
		PreferenceStore.getInstance().putString("cityname", "拉萨市");
		Activity home = shown(host(), HomePageActicity.class);
		waitFor(() -> "无天气信息".equals(toast()));
		assertEquals("拉萨市", text(home, R.id.centralTitle));
	}

	@Test
	public void bannerTapAsksForLoginThenOpensItsPost() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		// Emptying uid and tokenid logs the user out, so the first banner tap must hit the gate.
		prefs.putString("uid", "");
		prefs.putString("tokenid", "");
		prefs.putString("cityname", "上海市");
		Activity home = shown(host(), HomePageActicity.class);
		waitFor(() -> "上海美食".equals(banner(home)));
		// The same image view is tapped before and after login.
		View image = ((ViewFlow) home.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.img_focus_text);
		image.performClick();
		assertEquals(NotLoginActivtiy.class.getName(), started(nextStarted()));
		login();
		image.performClick();
		Intent detail = nextStarted();
		assertEquals(PostDeailActivity.class.getName(), started(detail));
		PostDeailBean post = (PostDeailBean) detail.getSerializableExtra("pBean");
		assertEquals("2", post.getTid());
		// The post handed over in pBean has tid 2 and a detail URL built from SERVER and that id.
		assertEquals(SERVER + "/ArticleInfo/Detail?id=2", post.getUrl());
	}

	@Test
	public void feedRefreshesByPullLoadsMoreAndOpensAPost() throws Exception {
		login();
		Activity home = shown(host(), HomePageActicity.class);
		ListView list = (ListView) home.findViewById(R.id.rList);
		// The first load must finish before the new post is added, so only the pull below can
		// bring it in.
		waitFor(() -> rows(list) > 0 && !refreshing(list));
		String title = newPost("31", "奥森夜跑");
		// pull drags from y 10 to 330 in 20-pixel steps and lets go; the header must say 正在刷新...
		// at once, before the server answers.
		pull(list);
		assertTrue(refreshing(list));
		waitFor(() -> anyRow(list, R.id.item_home_post_title, title));
		int shown = rows(list);
		String interests = PreferenceStore.getInstance().getString("user_Interests");
		// Page 2's size is read from the server with the same rows and interests. If it has rows,
		// the list must grow by exactly that many; if not, the toast 没有更多数据了 must show.
		int next = new JSONObject(fetch("/ArticleInfo/GetInterestItems?rows=15&page=2&interests=" + enc(interests))).getJSONArray("rows").length();
		loadMore(list);
		if (next > 0)
			waitFor(() -> rows(list) == shown + next);
		else
			waitFor(() -> "没有更多数据了".equals(toast()));
		tapRow(list, 0);
		Intent detail = nextStarted();
		assertEquals(PostDeailActivity.class.getName(), started(detail));
		assertEquals(rowText(list, 0, R.id.item_home_post_title), ((PostDeailBean) detail.getSerializableExtra("pBean")).getTitle());
	}

	@Test
	public void newUserMustPickInterestsThenHomeShowsTheirPosts() throws Exception {
		newUser("h");
		Activity home = shown(host(), HomePageActicity.class);
		Intent forced = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(InterestActivity.class.getName(), started(forced));
		// A separate picker is built and select all is tapped before its grid has data, checking
		// the empty case; this instance is not used again.
		Robolectric.buildActivity(InterestActivity.class, forced).create().get().findViewById(R.id.select_all_btn).performClick(); // list not come yet
		Activity picker = start(forced);
		assertEquals("开始", text(picker, R.id.exception_btn));
		GridView grid = (GridView) picker.findViewById(R.id.interest_grid);
		// The picker's grid fills with 5 interests from the server.
		waitFor(() -> grid.getCount() == 5);
		click(picker, R.id.exception_btn);
		// With nothing chosen, confirming only toasts 请选择兴趣 and the picker stays open.
		assertEquals("请选择兴趣", toast());
		click(picker, R.id.select_all_btn);
		assertEquals("取消全部", text(picker, R.id.select_all_btn));
		// The second select-all tap clears everything. Tapping position 3 alone brings the label
		// back to 喜欢全部, and that choice is saved as "4".
		click(picker, R.id.select_all_btn);
		grid.performItemClick(null, 3, 3);
		assertEquals("喜欢全部", text(picker, R.id.select_all_btn));
		click(picker, R.id.exception_btn);
		waitFor(picker::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("4", PreferenceStore.getInstance().getString("user_Interests"));
		ListView list = (ListView) home.findViewById(R.id.rList);
		// The picker's RESULT_OK is handed to Home by hand. Home then reloads for interest 4 only,
		// so 外滩一日游攻略 shows and 春季养生小贴士 does not.
		shadowOf(home).receiveResult(forced, Activity.RESULT_OK, null);
		waitFor(() -> !refreshing(list) && anyRow(list, R.id.item_home_post_title, "外滩一日游攻略"));
		assertFalse(anyRow(list, R.id.item_home_post_title, "春季养生小贴士"));
	}

	/** H6 after Home was recreated (the device turned): coming back after an interest change refreshes its feed. */
	@Test
	public void recreatedHomeRefreshesAfterInterestChange() throws Exception {
		login();
		// setup followed by recreate gives a Home built a second time, as after turning the
		// device.
		ActivityController<HomePageActicity> home = Robolectric.buildActivity(HomePageActicity.class).setup().recreate();
		// This static flag is set as an interest change would set it; restarting Home must start a
		// refresh and clear the flag.
		InterestActivity.needRefresh = true;
		home.pause().stop().restart();
		assertTrue(refreshing((ListView) home.get().findViewById(R.id.rList)));
		assertFalse(InterestActivity.needRefresh);
	}
}
