/*
 * Tests the lists opened from the nearby topic and from a profile's rows, all shown by
 * BaseCricleFrgmentActivity and chosen by its tid extra: favourites, shares, messages and
 * comments. Each test creates fresh accounts and posts through the server, opens the list the way
 * the app does, and waits for rows to load. It then checks titles, row text, per-row actions
 * (cancel, delete, mark read) and the broadcasts and server state those actions change. Tapping a
 * row must start PostDeailActivity or TalkListActivity with matching extras.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midatra.bean.PostDeailBean;
import com.midatra.ui.BaseCricleFrgmentActivity;
import com.midatra.ui.IsFirstUsed;
import com.midatra.ui.LookActivity;
import com.midatra.ui.Mine;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.TalkListActivity;

/** L4–L8: nearby shares, my favourites, my / his shares, my messages, my / his comments (BaseCricleFrgmentActivity). */
public class DiscoverListsTest extends AppTestCase {

	/** Posts a 干货 link as the logged-in user (what DrysalteryPostActivity sends); returns its title. */
	static String post(String title, String... more) throws Exception {
		// Fixed name, value pairs for the post; the extra pairs in more are appended after them in
		// the query.
		String[] kv = {"classz", "11", "BClass", "1", "showurl", "http://example.com/" + title, "Title", title};
		String[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		call("/ArticleInfo/SaveInfo", token(), all);
		return title;
	}

	/** A profile (own, or another user's when uid is given) and the list its row opens. */
	static Activity fromProfile(int rowId, String tid, JSONObject other) throws Exception {
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), Mine.class);
		if (other != null)
			profile.putExtra("mine", false).putExtra("keyuid", other.getString("username")).putExtra("uid", other.getString("id"));
		Activity mine = Robolectric.buildActivity(Mine.class, profile).setup().get();
		TextView name = mine.findViewById(R.id.txt_name);
		// Another user's profile loads the name from the server, so the test waits before tapping
		// a row.
		if (other != null) waitFor(() -> name.getText().length() > 0);
		// Drops earlier starts so that nextOf finds only the start made by the row tap.
		clearStarted();
		mine.findViewById(rowId).performClick();
		Intent list = nextOf(BaseCricleFrgmentActivity.class);
		// tid picks the list: in these tests "2" is favourites, "3" shares, "4" messages and "5"
		// comments.
		assertEquals(tid, list.getStringExtra("tid"));
		return start(list);
	}

	static String title(Activity list) {
		return ((TextView) list.findViewById(R.id.titlebar)).getText().toString();
	}

	@Test
	public void nearbySharesAreSortedByDistanceFromTheDevice() throws Exception {
		newUser("near");
		String city = "测试" + System.nanoTime() + "市", far = post("far" + System.nanoTime(), "location_x", "-33.8", "location_y", "151.21", "Location_city", city),
				near = post("near" + System.nanoTime(), "location_x", "-33.8", "location_y", "151.2", "Location_city", city);
		System.setProperty("midatra.location", "-33.8,151.2," + city + ",悉尼");
		try {
			// IsFirstUsed reads the faked location and stores the city name; the next list query
			// depends on it.
			Robolectric.buildActivity(IsFirstUsed.class).setup();
			waitFor(() -> city.equals(com.midatra.util.PreferenceStore.getInstance().getString("cityname")));
		} finally {
			System.clearProperty("midatra.location");
		}
		Activity look = Robolectric.buildActivity(LookActivity.class).setup().get();
		look.findViewById(R.id.layout_look_topic).performClick();
		Activity nearby = start(nextOf(BaseCricleFrgmentActivity.class));
		assertEquals("在您附近的分享", title(nearby));
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.right_button).getVisibility());
		ListView list = nearby.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 2 && rowText(list, 0, R.id.item_home_post_title).equals(near));
		assertEquals(far, rowText(list, 1, R.id.item_home_post_title));
		// The near post is at the device's own coordinates, so its distance reads 0m.
		assertEquals("0m", rowText(list, 0, R.id.item_home_distance));
	}

	@Test
	public void favouritesListAndCancelOne() throws Exception {
		newUser("fav");
		String a = post("favA" + System.nanoTime()), b = post("favB" + System.nanoTime());
		JSONObject mine = call("/ArticleInfo/GetInfoItems", token(), "uid", com.midatra.util.PreferenceStore.getInstance().getString("uid"));
		for (int i = 0; i < 2; i++)
			call("/ArticleInfo/SetInfoOper", token(), "optype", "1", "id", mine.getJSONArray("rows").getJSONObject(i).getString("id"));
		Activity favs = fromProfile(R.id.layout_cricle1, "2", null);
		assertEquals("我的收藏", title(favs));
		ListView list = favs.findViewById(R.id.rList);
		waitFor(() -> rows(list) == 2);
		String first = rowText(list, 0, R.id.item_fav_title);
		// The two favourites can come back in either order.
		assertTrue(first.equals(a) || first.equals(b));
		rowView(list, 0).findViewById(R.id.item_fav_cancel).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("已取消收藏", toast());
		assertFalse(first.equals(rowText(list, 0, R.id.item_fav_title)));
		// The server must also count only one favourite after the cancel.
		assertEquals("1", call("/Favorites/GetMyFavs", token()).getString("total"));
		assertEquals("com.hizher.updateinfo", last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).getAction());
		tapRow(list, 0);
		// The row start carries the tapped post's bean under "pBean".
		assertEquals(rowText(list, 0, R.id.item_fav_title), ((PostDeailBean) nextOf(PostDeailActivity.class).getSerializableExtra("pBean")).getTitle());
	}

	static Intent last(List<Intent> intents) {
		// Throws IndexOutOfBoundsException when nothing was broadcast.
		return intents.get(intents.size() - 1);
	}

	@Test
	public void mySharesDeleteOneAndHisSharesOnlyList() throws Exception {
		JSONObject author = newUser("share");
		String keep = post("keep" + System.nanoTime()), gone = post("gone" + System.nanoTime());
		Activity shares = fromProfile(R.id.layout_cricle2, "3", null);
		assertEquals("我的分享", title(shares));
		ListView list = shares.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 2);
		// Newest first: the post made second is row 0.
		assertEquals(gone, rowText(list, 0, R.id.txt_title));
		rowView(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor(() -> rows(list) == 1 && rowText(list, 0, R.id.txt_title).equals(keep));
		assertEquals("删除成功", toast());
		assertEquals("1", call("/ArticleInfo/GetInfoItems", token(), "uid", author.getString("id")).getString("total"));

		// Switches the app to a new account, so the author's list is seen as someone else's.
		newUser("viewer");
		Activity his = fromProfile(R.id.layout_cricle2, "3", author);
		assertEquals("他的分享", title(his));
		ListView hisList = his.findViewById(R.id.listview);
		waitFor(() -> rows(hisList) == 1);
		assertEquals(keep, rowText(hisList, 0, R.id.txt_title));
		// The delete button is hidden on another user's shares.
		assertEquals(View.GONE, rowView(hisList, 0).findViewById(R.id.btn_delete).getVisibility());
		tapRow(hisList, 0);
		assertEquals(keep, ((PostDeailBean) nextOf(PostDeailActivity.class).getSerializableExtra("pBean")).getTitle());
	}

	@Test
	public void myMessagesMarkReadClearTheDotAndOpenTheChat() throws Exception {
		JSONObject sender = newUser("from");
		String senderToken = token();
		JSONObject me = newUser("to");
		String text = "hello " + System.nanoTime();
		call("/Message/SendMessage", senderToken, "uid", me.getString("id"), "content", text);
		Activity messages = fromProfile(R.id.layout_cricle4, "4", null);
		assertEquals("我的消息", title(messages));
		ListView list = messages.findViewById(R.id.rList);
		waitFor(() -> rows(list) == 1);
		assertEquals(text, rowText(list, 0, R.id.message_content));
		assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.read_status).getVisibility());
		tapRow(list, 0);
		// Tapping the row marks the message read, which hides its dot at once.
		assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.read_status).getVisibility());
		Intent dot = last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
		assertEquals("cn.Midatra.ponitupdate", dot.getAction());
		// The broadcast tells the dot to hide; the default of true makes a missing extra fail.
		assertFalse(dot.getBooleanExtra("isShow", true));
		Intent chat = nextOf(TalkListActivity.class);
		assertEquals(sender.getString("id"), chat.getStringExtra("uid"));
		start(chat);
		// Opening the chat must mark the message read on the server. waitFor's supplier cannot
		// throw checked exceptions, so failures are rethrown unchecked.
		waitFor(() -> {
			try {
				return "0".equals(call("/Message/GetNewMessage", token()).getString("total"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void myCommentsAndHisComments() throws Exception {
		JSONObject author = newUser("reply");
		String title = post("commented" + System.nanoTime());
		// The user has only this one post, so row 0 is it.
		String id = call("/ArticleInfo/GetInfoItems", token(), "uid", author.getString("id")).getJSONArray("rows").getJSONObject(0).getString("id");
		call("/ArticleInfo/SaveReply", token(), "infoid", id, "content", "nice post");
		Activity comments = fromProfile(R.id.layout_cricle5, "5", null);
		assertEquals("我的评论", title(comments));
		ListView list = comments.findViewById(R.id.rList);
		waitFor(() -> rows(list) == 1);
		assertEquals(title, rowText(list, 0, R.id.item_fav_title));

		newUser("reader");
		Activity his = fromProfile(R.id.layout_cricle5, "5", author);
		assertEquals("他的评论", title(his));
		ListView hisList = his.findViewById(R.id.rList);
		waitFor(() -> rows(hisList) == 1);
		assertEquals(title, rowText(hisList, 0, R.id.item_fav_title));
		tapRow(hisList, 0);
		assertEquals(title, ((PostDeailBean) nextOf(PostDeailActivity.class).getSerializableExtra("pBean")).getTitle());
	}
}
