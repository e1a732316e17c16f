/*
 * Tests the category page with its three tabs and join/quit button, and a class's list with
 * refresh, paging, like, favour, open and search. It also covers the 分享圈 tab, whose groups expand
 * one at a time and lead, through a login gate, to class pages and publishing. tab reads the
 * page's private fragments list by reflection to reach each tab's list. resId tells button icons
 * apart by the drawable resource their background was built from.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.midatra.adapter.PostListAdapter;
import com.midatra.bean.HomePostBean;
import com.midatra.bean.PostDeailBean;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.DrysalteryPostActivity;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.OtherActivity;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.PostPageActivity;
import com.midatra.ui.SearchActivity;
import com.midatra.ui.ShareCircleActivity;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;

/** H10–H12: a class's category page, a class's list and the 分享圈 tab. */
public class PostListsTest extends HomeCase {

	/** The list of the category page's tab (its PostListFragment). */
	@SuppressWarnings("unchecked")
	static ListView tab(Activity page, int i) throws Exception {
		java.lang.reflect.Field f = PostPageActivity.class.getDeclaredField("fragments");
		f.setAccessible(true);
		// A fragment's view exists only after it is created, so tests tap the tab and idle before
		// calling this.
		return (ListView) ((List<Fragment>) f.get(page)).get(i).getView().findViewById(R.id.listview);
	}

	static int resId(Activity a, int id) {
		// getCreatedFromResId gives the drawable resource the background came from, which is how
		// nav_btn_join and nav_btn_quit are told apart.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void categoryPageTabsAndJoinQuit() throws Exception {
		newUser("h");
		PreferenceStore.getInstance().putString("cityname", "");
		String mine = newPost("11", "养生心得");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The 附近 tab uses the app's latitude and longitude, so they are set before the page
		// starts; its rows then show a distance ending in m.
		app.latitude = 39.91;
		app.longitude = 116.40;
		Activity page = start(new Intent(app, PostPageActivity.class).putExtra("title", "养生").putExtra("bclass", "1").putExtra("classz", "11"));
		assertEquals("养生", text(page, R.id.title));
		ListView latest = tab(page, 0);
		waitFor(() -> !refreshing(latest) && anyRow(latest, R.id.item_home_post_title, mine));
		View indicator = page.findViewById(R.id.indicator);
		byText(indicator, "附近").performClick();
		idle();
		ListView nearby = tab(page, 1);
		waitFor(() -> !refreshing(nearby) && rows(nearby) > 0);
		assertEquals("春季养生小贴士", rowText(nearby, 0, R.id.item_home_post_title));
		assertTrue(rowText(nearby, 0, R.id.item_home_distance).endsWith("m"));
		byText(indicator, "推荐").performClick();
		idle();
		ListView recommended = tab(page, 2);
		waitFor(() -> !refreshing(recommended) && rows(recommended) > 0);
		// The 推荐 tab holds exactly one post, 春季养生小贴士.
		assertEquals(1, rows(recommended));
		assertEquals("春季养生小贴士", rowText(recommended, 0, R.id.item_home_post_title));

		// The button becomes nav_btn_join only after the page has checked membership, so it is
		// polled.
		waitFor(() -> resId(page, R.id.action_btn) == R.drawable.nav_btn_join);
		click(page, R.id.action_btn);
		waitFor(() -> "加入成功".equals(toast()));
		assertEquals(R.drawable.nav_btn_quit, resId(page, R.id.action_btn));
		// The server must confirm membership through IsGroupUser with gid 11, the same id as the
		// class.
		String member = "/Group/IsGroupUser?gid=11&tokenid=" + PreferenceStore.getInstance().getString("tokenid");
		assertTrue(new JSONObject(fetch(member)).getBoolean("success"));
		click(page, R.id.action_btn);
		waitFor(() -> "退出成功".equals(toast()));
		assertEquals(R.drawable.nav_btn_join, resId(page, R.id.action_btn));
	}

	@Test
	public void classListRefreshesLoadsMoreLikesCollectsAndOpens() throws Exception {
		newUser("h");
		String first = newPost("22", "阳台种菜");
		Activity other = start(new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class)
				.putExtra("title", "园艺").putExtra("bclass", "2").putExtra("classz", "22"));
		ListView list = (ListView) other.findViewById(R.id.articles_list);
		waitFor(() -> !refreshing(list) && anyRow(list, R.id.title, first));
		String second = newPost("22", "多肉养护");
		pull(list);
		assertTrue(refreshing(list));
		waitFor(() -> anyRow(list, R.id.title, second));
		int shown = rows(list);
		// Page 2's size comes from the server with the same classz, bclass and rows. If it has
		// rows the list grows by that many, otherwise 没有更多数据 is toasted.
		int next = new JSONObject(fetch("/ArticleInfo/GetInfoItems?classz=22&bclass=2&rows=15&page=2")).getJSONArray("rows").length();
		loadMore(list);
		if (next > 0)
			waitFor(() -> rows(list) == shown + next);
		else
			waitFor(() -> "没有更多数据".equals(toast()));

		int i = 0;
		while (!second.equals(rowText(list, i, R.id.title))) i++;
		rowView(list, i).findViewById(R.id.likes).performClick();
		waitFor(() -> "点赞成功".equals(toast()));
		// A fresh post starts with no likes, so one like shows 赞1; likewise one favour shows 收藏1.
		assertEquals("赞1", rowText(list, i, R.id.likes));
		rowView(list, i).findViewById(R.id.favors).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals("收藏1", rowText(list, i, R.id.favors));
		tapRow(list, i);
		Intent detail = nextStarted();
		assertEquals(PostDeailActivity.class.getName(), started(detail));
		assertEquals(second, ((PostDeailBean) detail.getSerializableExtra("pBean")).getTitle());
		click(other, R.id.search);
		assertEquals(SearchActivity.class.getName(), started(nextStarted()));
	}

	@Test
	public void shareCircleGroupsExpandAndLeadToClassPagesAndPublishing() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		// Logged out, so both the class tap and the publish button go through the gate.
		prefs.putString("uid", "");
		prefs.putString("tokenid", "");
		BaseFrameActivity host = host();
		click(host, R.id.tabShare);
		Activity circle = shown(host, ShareCircleActivity.class);
		ListView groups = (ListView) circle.findViewById(R.id.searchresult_list);
		// Three groups arrive; group 0 starts expanded.
		waitFor(() -> !refreshing(groups) && rows(groups) == 3);
		assertEquals("生活", rowText(groups, 2, R.id.item_hot_word));
		assertEquals(View.VISIBLE, rowView(groups, 0).findViewById(R.id.item_class_expand).getVisibility());
		rowView(groups, 2).findViewById(R.id.item_class_click_area).performClick();
		// Expanding group 2 collapses group 0, so only one group is open at a time.
		assertEquals(View.GONE, rowView(groups, 0).findViewById(R.id.item_class_expand).getVisibility());
		assertEquals(View.VISIBLE, rowView(groups, 2).findViewById(R.id.item_class_expand).getVisibility());
		((GridView) rowView(groups, 2).findViewById(R.id.item_class_grid)).performItemClick(null, 0, 0);
		assertEquals(NotLoginActivtiy.class.getName(), started(nextStarted()));

		click(circle, R.id.head_layout_other_btn);
		Intent gate = shadowOf(circle).getNextStartedActivityForResult().intent;
		// The publish button asks for login with falg "1".
		assertEquals("1", gate.getStringExtra("falg"));
		login();
		// A result with code 4 and falg "1", given after login, resumes publishing in
		// DrysalteryPostActivity.
		shadowOf(circle).receiveResult(gate, 4, new Intent().putExtra("falg", "1"));
		assertEquals(DrysalteryPostActivity.class.getName(), started(nextStarted()));

		((GridView) rowView(groups, 2).findViewById(R.id.item_class_grid)).performItemClick(null, 0, 0);
		Intent forum = nextStarted();
		// Class 31, 美食, opens the category page, while class 21 of group 1, 环保, opens the plain
		// class list with bclass 2.
		assertEquals(PostPageActivity.class.getName(), started(forum));
		assertEquals("美食", forum.getStringExtra("title"));
		assertEquals("31", forum.getStringExtra("classz"));
		rowView(groups, 1).findViewById(R.id.item_class_click_area).performClick();
		((GridView) rowView(groups, 1).findViewById(R.id.item_class_grid)).performItemClick(null, 0, 0);
		Intent plain = nextStarted();
		assertEquals(OtherActivity.class.getName(), started(plain));
		assertEquals("环保", plain.getStringExtra("title"));
		assertEquals("2", plain.getStringExtra("bclass"));
		assertEquals("21", plain.getStringExtra("classz"));
	}

	/** Like, as collect, does nothing on a list that has no action listener yet. */
	@Test
	public void likeWithoutAListenerDoesNothing() {
		// A post with only id, title and info is bound; tapping likes with no listener set must
		// not throw, and the test passes if nothing is thrown.
		HomePostBean post = new com.google.gson.Gson().fromJson("{id:'1',title:'t',info:'i'}", HomePostBean.class);
		new PostListAdapter(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList(post)).getView(0, null, null)
				.findViewById(R.id.likes).performClick();
	}
}
