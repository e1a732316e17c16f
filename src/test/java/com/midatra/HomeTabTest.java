package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.midatra.bean.PostDeailBean;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.InterestActivity;
import com.midatra.ui.LookActivity;
import com.midatra.ui.Mine;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.Setting;
import com.midatra.ui.ShareCircleActivity;
import com.midatra.util.PreferenceStore;
import com.midatra.view.widget.ViewFlow;

/** H1–H6: the tab host and the Home tab. */
public class HomeTabTest extends HomeCase {

	@Test
	public void tabsSwitchMineAsksForLoginAndBroadcastsUpdateTheBar() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", "");
		prefs.putString("tokenid", "");
		prefs.putString("cityname", "北京市");
		BaseFrameActivity host = host();
		shown(host, HomePageActicity.class);
		assertEquals("北京", ((TextView) host.findViewById(R.id.tHome)).getText().toString());
		click(host, R.id.tabShare);
		shown(host, ShareCircleActivity.class);
		click(host, R.id.tabLook);
		shown(host, LookActivity.class);
		click(host, R.id.tabMine);
		shown(host, LookActivity.class);
		Intent gate = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(NotLoginActivtiy.class.getName(), gate.getComponent().getClassName());
		assertEquals("7", gate.getStringExtra("falg"));
		login();
		shadowOf(host).receiveResult(gate, 4, new Intent().putExtra("falg", "7"));
		idle();
		shown(host, Mine.class);
		click(host, R.id.tabHome);
		shown(host, HomePageActicity.class);

		prefs.putString("cityname", "上海市");
		host.sendBroadcast(new Intent("cn.Midatra.cictyupdate"));
		host.sendBroadcast(new Intent("cn.Midatra.ponitupdate").putExtra("isShow", true));
		waitFor(() -> host.findViewById(R.id.imageHidden).getVisibility() == View.VISIBLE);
		assertEquals("上海", ((TextView) host.findViewById(R.id.tHome)).getText().toString());
	}

	/** Title of the banner on show. */
	static String banner(Activity home) {
		View page = ((ViewFlow) home.findViewById(R.id.viewflow)).getSelectedView();
		return page == null ? null : ((TextView) page.findViewById(R.id.txt_focus)).getText().toString();
	}

	@Test
	public void cityChoiceRenamesHomeAndReloadsWeatherAndBanners() throws Exception {
		login();
		PreferenceStore.getInstance().putString("cityname", "北京市");
		BaseFrameActivity host = host();
		Activity home = shown(host, HomePageActicity.class);
		waitFor(() -> "春季养生".equals(banner(home)) && text(home, R.id.title_text).equals("26 ~ 14℃"));
		click(home, R.id.city_text);
		Intent choose = shadowOf(host).getNextStartedActivityForResult().intent;
		Activity chooser = start(choose);
		ListView cities = (ListView) chooser.findViewById(R.id.cityListView);
		cities.performItemClick(null, 0, 0);
		assertEquals("广州市", shadowOf(chooser).getResultIntent().getStringExtra("city"));
		shadowOf(home).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		waitTicking(() -> "亲子周末".equals(banner(home)) && text(home, R.id.title_text).equals("31 ~ 25℃"));
		assertEquals("广州市", text(home, R.id.city_text));
		assertEquals("广州", text(host, R.id.tHome));
		assertEquals("广州市", PreferenceStore.getInstance().getString("cityname"));
		assertEquals(R.drawable.temp2, shadowOf(home.findViewById(R.id.city_arrow).getBackground()).getCreatedFromResId());
	}

	@Test
	public void cityWithoutWeatherShowsItsNameAndTellsSo() throws Exception {
		login();
		PreferenceStore.getInstance().putString("cityname", "拉萨市");
		Activity home = shown(host(), HomePageActicity.class);
		waitFor(() -> "无天气信息".equals(toast()));
		assertEquals("拉萨市", text(home, R.id.centralTitle));
	}

	@Test
	public void bannerTapAsksForLoginThenOpensItsPost() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", "");
		prefs.putString("tokenid", "");
		prefs.putString("cityname", "上海市");
		Activity home = shown(host(), HomePageActicity.class);
		waitFor(() -> "上海美食".equals(banner(home)));
		View image = ((ViewFlow) home.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.img_focus_text);
		image.performClick();
		assertEquals(NotLoginActivtiy.class.getName(), started(nextStarted()));
		login();
		image.performClick();
		Intent detail = nextStarted();
		assertEquals(PostDeailActivity.class.getName(), started(detail));
		PostDeailBean post = (PostDeailBean) detail.getSerializableExtra("pBean");
		assertEquals("2", post.getTid());
		assertEquals(SERVER + "/ArticleInfo/Detail?id=2", post.getUrl());
	}

	@Test
	public void feedRefreshesByPullLoadsMoreAndOpensAPost() throws Exception {
		String token = login();
		Activity home = shown(host(), HomePageActicity.class);
		ListView list = (ListView) home.findViewById(R.id.rList);
		waitFor(() -> rows(list) > 0 && !refreshing(list));
		String title = "奥森夜跑" + System.nanoTime();
		fetch("/ArticleInfo/SaveInfo?classz=31&showurl=http://example.com/run&tokenid=" + token + "&Title=" + enc(title));
		pull(list);
		assertTrue(refreshing(list));
		waitFor(() -> anyRow(list, R.id.item_home_post_title, title));
		int shown = rows(list);
		String interests = PreferenceStore.getInstance().getString("user_Interests");
		int next = new JSONObject(fetch("/ArticleInfo/GetInterestItems?rows=15&page=2&interests=" + enc(interests))).getJSONArray("rows").length();
		more(list);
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
		newUser();
		Activity home = shown(host(), HomePageActicity.class);
		Intent forced = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(InterestActivity.class.getName(), started(forced));
		Activity picker = start(forced);
		assertEquals("开始", text(picker, R.id.exception_btn));
		GridView grid = (GridView) picker.findViewById(R.id.interest_grid);
		waitFor(() -> grid.getCount() == 5);
		click(picker, R.id.exception_btn);
		assertEquals("请选择兴趣", toast());
		click(picker, R.id.select_all_btn);
		assertEquals("取消全部", text(picker, R.id.select_all_btn));
		click(picker, R.id.select_all_btn);
		grid.performItemClick(null, 3, 3);
		assertEquals("喜欢全部", text(picker, R.id.select_all_btn));
		click(picker, R.id.exception_btn);
		waitFor(picker::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("4", PreferenceStore.getInstance().getString("user_Interests"));
		ListView list = (ListView) home.findViewById(R.id.rList);
		shadowOf(home).receiveResult(forced, Activity.RESULT_OK, null);
		waitFor(() -> !refreshing(list) && anyRow(list, R.id.item_home_post_title, "外滩一日游攻略"));
		assertFalse(anyRow(list, R.id.item_home_post_title, "春季养生小贴士"));

		Activity setting = start(new Intent(home, Setting.class));
		click(setting, R.id.setting_interestui);
		Activity again = start(nextStarted());
		assertEquals("保存", text(again, R.id.exception_btn));
		waitFor(() -> ((GridView) again.findViewById(R.id.interest_grid)).getCount() == 5);
		assertEquals("4", PreferenceStore.getInstance().getString("user_Interests"));
	}
}
