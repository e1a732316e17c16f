/*
 * Creates two accounts, has one send numbered messages to the other, then opens the chat from the
 * sender's profile and checks TalkListActivity's list, send validation and paging. chat fills the
 * fields me and him for the tests and waits until the first page of at most 15 messages has
 * loaded. shown and listEnd read the loaded messages and the list's header and footer views.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.midatra.R;

/** L13: chat with another user, opened from his profile; sending, and the paging of the conversation. */
public class ChatTest extends ProfileCase {

	JSONObject me, him;

	/** him sends n numbered lines to me; me opens his profile (as a list row does) and its chat row. */
	TalkListActivity chat(int n) throws Exception {
		me = signup("ta");
		him = signup("tb");
		// Two-digit numbers such as m01 and m33 keep text order equal to send order.
		for (int i = 1; i <= n; i++) call(him, "/Message/SendMessage", "uid", id(me), "content", String.format("m%02d", i));
		use(me);
		Mine his = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class).putExtra("mine", false)
				.putExtra("keyuid", him.getJSONObject("item").getString("username")).putExtra("uid", id(him)));
		// The chat row is tapped only after the profile has loaded its user.
		waitFor(() -> his.userBean != null);
		his.findViewById(R.id.txt_line_channel4).performClick();
		TalkListActivity talk = (TalkListActivity) start(nextOf(TalkListActivity.class));
		// A page holds 15 messages, so with 33 sent the wait ends at 15.
		waitFor(() -> talk.messages.size() == Math.min(n, 15));
		return talk;
	}

	/** The content row of the list's pull header (0) or its load-more footer (-1). */
	static View listEnd(ListView list, int which) {
		HeaderViewListAdapter h = (HeaderViewListAdapter) list.getAdapter();
		// HeaderViewListAdapter puts the pull header at position 0 and the footer at the last
		// position, and the first child of the wrapper is returned.
		return ((ViewGroup) h.getView(which < 0 ? h.getCount() - 1 : 0, null, list)).getChildAt(0);
	}

	static List<String> shown(TalkListActivity talk) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < talk.messages.size(); i++) l.add(talk.messages.get(i).getContent());
		return l;
	}

	@Test
	public void conversationShowsAndSendChecksLength() throws Exception {
		TalkListActivity talk = chat(3);
		assertEquals("我和" + him.getJSONObject("item").getString("username") + "的对话", text(talk, R.id.head_title_Layout_TextView));
		assertEquals("对他说些什么", talk.messageInput.getHint().toString());
		assertEquals("[m01, m02, m03]", shown(talk).toString());
		EditText input = talk.messageInput;
		input.setText(" a ");
		// " a " is refused by the 2-character minimum even though it is 3 characters long, so
		// surrounding spaces don't count, and the server still holds 3 messages.
		talk.findViewById(R.id.activity_talklist_sendbtn).performClick();
		assertEquals("至少输入2个字符", toast());
		assertEquals("3", call(me, "/Message/GetChatMessage", "uid", id(him)).getString("total"));
		input.setText("你好呀");
		talk.findViewById(R.id.activity_talklist_sendbtn).performClick();
		waitFor(() -> talk.messages.size() == 4);
		assertEquals("短消息发送成功！", toast());
		assertEquals("", input.getText().toString());
		View last = rowView(talk.messageList, 3);
		// Row 3 is the sent message, drawn in the own-message layout, while row 2 shows the
		// received m03 in the other layout.
		assertEquals(View.VISIBLE, last.findViewById(R.id.rlmychat2).getVisibility());
		assertEquals("你好呀", text(last, R.id.txtMessage));
		assertEquals("m03", text(rowView(talk.messageList, 2), R.id.txtContext));
	}

	@Test
	public void pullLoadsOlderPagesAboveInOrderAndLoadMoreGoesBackToTheNewest() throws Exception {
		TalkListActivity talk = chat(33);
		// The first page is the newest 15, m19 to m33, with the oldest at the top.
		assertEquals("m19", shown(talk).get(0));
		assertEquals("m33", shown(talk).get(14));
		// Each pull puts the next older page above the rest: 15 more make 30, then the last 3 make
		// 33, all in send order.
		talk.messageList.refresh();
		waitFor(() -> talk.messages.size() == 30);
		talk.messageList.refresh();
		waitFor(() -> talk.messages.size() == 33);
		List<String> all = new ArrayList<String>();
		for (int i = 1; i <= 33; i++) all.add(String.format("m%02d", i));
		assertEquals(all, shown(talk));
		// nothing older: the list and the page stay
		int page = talk.page;
		talk.messageList.refresh();
		// A header height of 0 shows the pull has ended.
		waitFor(() -> listEnd(talk.messageList, 0).getLayoutParams().height == 0);
		assertEquals(page, talk.page);
		assertEquals(33, talk.messages.size());
		// 加载更多 at the bottom shows the newest page again
		listEnd(talk.messageList, -1).performClick();
		waitFor(() -> talk.messages.size() == 15);
		// subList(18, 33) is m19 to m33, the newest page.
		assertEquals(all.subList(18, 33), shown(talk));
	}
}
