/*
 * Walks one's own circles screen across its tabs. It quits a joined group, follows back a fan and
 * opens that fan's profile. It then opens a group's member list to unfollow and reopen the same
 * user. Accounts a and b are set up on the server first, so every list has known contents. A
 * separate adapter check covers title reuse in recycled group rows.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.midatra.R;
import com.midatra.adapter.GroupAdapter;
import com.midatra.bean.GroupItemsBean;

/** L9: circles from one's own profile: joined groups (quit), followings, fans (follow back), a group's members. */
public class CircleTest extends ProfileCase {

	/**
	 * Tab 0's fragment lays its list out under R.id.listview and every other tab under R.id.rList.
	 * The tab's fragment view must already exist, or getView() is null.
	 */
	static ListView list(CircleActivity circle, int tab) {
		return (ListView) circle.fragments.get(tab).getView().findViewById(tab == 0 ? R.id.listview : R.id.rList);
	}

	@Test
	public void ownCirclesQuitFollowBackAndMembers() throws Exception {
		// a joins 12 and then 11, and b joins 11 and follows a. So a has two groups and one fan,
		// and group 11 holds both users.
		JSONObject a = signup("ca"), b = signup("cb");
		call(a, "/Group/SetGroupAttention", "gid", "12", "optype", "1");
		call(a, "/Group/SetGroupAttention", "gid", "11", "optype", "1");
		call(b, "/Group/SetGroupAttention", "gid", "11", "optype", "1");
		call(b, "/User/SetUserAttention", "uid", id(a), "optype", "1");
		use(a);
		Mine mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		mine.findViewById(R.id.layout_cricle3).performClick();
		CircleActivity circle = (CircleActivity) start(nextOf(CircleActivity.class));
		assertEquals("我加入的圈子", circle.titleText.getText().toString());
		ListView groups = list(circle, 0);
		waitFor(() -> rows(groups) == 2);
		// quit the older group (12): gone from the list and from the server
		rowView(groups, 1).findViewById(R.id.btn_delete).performClick();
		// Row count alone only shows the adapter changed; the total from GetGroupItems confirms
		// the quit reached the server.
		waitFor(() -> rows(groups) == 1);
		assertEquals("1", call(a, "/Group/GetGroupItems").getString("total"));

		// Page 2 of the pager is the fans tab; the title follows the page.
		circle.viewPager.setCurrentItem(2);
		assertEquals("我的粉丝", circle.titleText.getText().toString());
		ListView fans = list(circle, 2);
		waitFor(() -> rows(fans) == 1);
		assertEquals("关注", text(rowView(fans, 0), R.id.btn_attention));
		// Following back a fan who already follows turns the button into the mutual label 互关注.
		rowView(fans, 0).findViewById(R.id.btn_attention).performClick();
		waitFor(() -> "互关注".equals(text(rowView(fans, 0), R.id.btn_attention)));
		tapRow(fans, 0);
		assertEquals(id(b), nextOf(Mine.class).getStringExtra("uid"));

		// the group's members: b (newest) then a; follow state toggles on the server and the row
		assertEquals(android.view.View.INVISIBLE, circle.arrowImage.getVisibility());
		circle.viewPager.setCurrentItem(0);
		// The title arrow opens the popup; it is dismissed before tapping the list so the tap
		// reaches the row.
		circle.findViewById(R.id.titleArrowLayout).performClick();
		assertTrue(popup().isShowing());
		circle.popupWindow.dismiss();
		// After the quit, row 0 is the only group left, 11, whose members are b and a.
		tapRow(groups, 0);
		MyShareCrice_Activity members = (MyShareCrice_Activity) start(nextOf(MyShareCrice_Activity.class));
		waitFor(() -> members.users.size() >= 2);
		assertEquals(id(b), members.users.get(0).getUser().getId());
		assertEquals("互关注", text(rowView(members.listView, 0), R.id.action));
		rowView(members.listView, 0).findViewById(R.id.action).performClick();
		waitFor(() -> "关注".equals(text(rowView(members.listView, 0), R.id.action)));
		assertEquals("取消关注成功", toast());
		// Seen from b after a unfollowed: b still follows a, which the server reports as relation
		// "1".
		assertEquals("1", call(b, "/User/FindUserItems", "uid", id(a), "findtype", "1").getJSONArray("rows").getJSONObject(0).getString("relation"));
		tapRow(members.listView, 0);
		assertEquals(id(b), nextOf(Mine.class).getStringExtra("uid"));
	}

	/** A recycled group row whose group has no class shows no title rather than the last group's. */
	@Test
	public void groupRowWithoutAClassClearsTheTitle() {
		// Gson's lenient parsing accepts the unquoted keys. The second bean is empty, so it has no
		// attentionclass at all.
		GroupAdapter adapter = new GroupAdapter(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(
				new Gson().fromJson("{attentionclass:{title:'亲子'}}", GroupItemsBean.class), new GroupItemsBean()));
		// The view built for item 0 is handed back as convertView for item 1. Any title not reset
		// would still read 亲子.
		View row = adapter.getView(0, null, null);
		assertEquals("", text(adapter.getView(1, row, null), R.id.txt_title));
	}
}
