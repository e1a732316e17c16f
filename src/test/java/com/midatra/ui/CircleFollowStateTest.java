/*
 * Checks that a group's member list shows each member's follow button according to that member's
 * relation to the viewer. Three accounts join group 33 and one of them already follows another.
 * The test then drives the buttons and confirms the final follow state on the server.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;

import com.midatra.R;

/** Relation rules of a group's member list: 8 is oneself (no button, no profile), 1 unfollows, 0 follows. */
public class CircleFollowStateTest extends ProfileCase {

	@Test
	public void membersButtonFollowsByRelationAndOwnRowStaysPut() throws Exception {
		// d, c and a join in that order, so the list (newest first) puts a at row 0, c at row 1
		// and d at row 2, as the row assertions below rely on.
		JSONObject a = signup("fa"), c = signup("fc"), d = signup("fd");
		call(d, "/Group/SetGroupAttention", "gid", "33", "optype", "1");
		call(c, "/Group/SetGroupAttention", "gid", "33", "optype", "1");
		call(a, "/Group/SetGroupAttention", "gid", "33", "optype", "1");
		// a follows c beforehand, so c's row opens as already followed while d's does not.
		call(a, "/User/SetUserAttention", "uid", id(c), "optype", "1");
		use(a);
		MyShareCrice_Activity members = (MyShareCrice_Activity) start(new Intent(RuntimeEnvironment.getApplication(),
				MyShareCrice_Activity.class).putExtra("gid", "33").putExtra("title", "亲子"));
		assertEquals("\"亲子\"的人", text(members, R.id.title));
		waitFor(() -> members.users.size() >= 3);
		// Row 0 is the viewer's own row: its action button is hidden and tapping the row starts
		// nothing.
		assertEquals(View.GONE, rowView(members.listView, 0).findViewById(R.id.action).getVisibility());
		tapRow(members.listView, 0);
		assertNull(nextStarted());
		assertEquals("已关注", text(rowView(members.listView, 1), R.id.action));
		// Unfollowing c is not confirmed by a toast here; the row text flipping back to 关注 is the
		// only signal awaited.
		rowView(members.listView, 1).findViewById(R.id.action).performClick();
		waitFor(() -> "关注".equals(text(rowView(members.listView, 1), R.id.action)));
		assertEquals("关注", text(rowView(members.listView, 2), R.id.action));
		rowView(members.listView, 2).findViewById(R.id.action).performClick();
		waitFor(() -> "已关注".equals(text(rowView(members.listView, 2), R.id.action)));
		assertEquals("关注成功", toast());
		// The server must agree with both clicks: c was dropped and d added, so exactly one
		// following remains and it is d.
		JSONObject mine = call(a, "/Group/GetMyAttentions");
		assertEquals(1, mine.getJSONArray("rows").length());
		assertEquals(id(d), mine.getJSONArray("rows").getJSONObject(0).getJSONObject("attentionuser").getString("id"));
	}
}
