/*
 * Walks the search screen and its results screen as the Look tab opens them, using live server
 * data to check keyword entry, hot words, history, user search and follow, and paging. openSearch
 * and search chain the screens: the first clicks Look's search area and starts SearchActivity's
 * intent, and the second checks a radio button, types the keyword, clicks the action text and
 * starts the results screen. history reads FileCache under the screen's class name plus "&key",
 * where entered keywords are kept.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midatra.bean.PostDeailBean;
import com.midatra.fragment.SearchResultCircleFragment;
import com.midatra.ui.LookActivity;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.SearchActivity;
import com.midatra.ui.SearchResultCircleActivity;
import com.midatra.util.FileCache;
import com.midatra.view.RefleshListView;

/** L2 search screen, L3 search results, and the rules under them (history format, hot-word cache, paging). */
public class SearchTest extends AppTestCase {

	/** The search screen as the 发现 tab opens it. */
	static Activity openSearch() {
		Activity look = Robolectric.buildActivity(LookActivity.class).setup().get();
		look.findViewById(R.id.layout_search).performClick();
		return start(nextOf(SearchActivity.class));
	}

	/** Types the keyword, searches (users when asked), and opens the results screen. */
	static Activity search(Activity search, String key, boolean users) {
		((RadioButton) search.findViewById(users ? R.id.activity_search_followbtn : R.id.activity_search_circlebtn)).setChecked(true);
		((EditText) search.findViewById(R.id.activity_search_keyword)).setText(key);
		search.findViewById(R.id.head_action_text).performClick();
		return start(nextOf(SearchResultCircleActivity.class));
	}

	static String history() {
		return FileCache.getInstance(RuntimeEnvironment.getApplication()).getString(SearchActivity.class.getName() + "&key");
	}

	@Test
	public void searchScreenStartsFromKeywordHotWordOrHistory() throws Exception {
		login();
		Activity search = openSearch();
		GridView hot = search.findViewById(R.id.searchresult_tagsgrid);
		JSONArray words = new JSONObject(fetch("/Hotkeyword/GetHotkeywordItems?size=20")).getJSONArray("rows");
		// The grid's count has to equal the server's hot-word list of size 20, so the wait ends
		// only once that reply is bound.
		waitFor(() -> hot.getCount() == words.length());
		assertEquals(words.getJSONObject(0).getString("title"), rowText(hot, 0, R.id.item_hot_word));
		EditText input = search.findViewById(R.id.activity_search_keyword);
		// An empty keyword is refused in three ways: the input gets an animation, a toast shows,
		// and no screen starts.
		search.findViewById(R.id.head_action_text).performClick();
		assertNotNull(input.getAnimation());
		assertEquals("关键字不能为空", toast());
		assertNull(nextStarted());
		// nanoTime makes the keyword unique, so it appears as the newest history row.
		String key = "k" + System.nanoTime();
		input.setText(key);
		search.findViewById(R.id.head_action_text).performClick();
		Intent posts = nextOf(SearchResultCircleActivity.class);
		assertEquals("2", posts.getStringExtra("tid"));
		assertEquals(key, posts.getStringExtra("key"));
		ListView history = search.findViewById(R.id.searchresult_list);
		// The newest keyword is always the last row of the history list.
		assertEquals(key, rowText(history, rows(history) - 1, R.id.txt_name));
		// Tapping a hot word searches it directly, with the word as the key.
		hot.performItemClick(hot.getChildAt(0), 0, 0);
		assertEquals(words.getJSONObject(0).getString("title"), nextOf(SearchResultCircleActivity.class).getStringExtra("key"));
		((RadioButton) search.findViewById(R.id.activity_search_followbtn)).setChecked(true);
		// The tid follows the radio button at the moment of the tap, not when the keyword was
		// typed, so this history row now starts a user search.
		tapRow(history, rows(history) - 1);
		Intent users = nextOf(SearchResultCircleActivity.class);
		assertEquals("1", users.getStringExtra("tid"));
		assertEquals(key, users.getStringExtra("key"));
	}

	@Test
	public void resultsListPostsAndUsersAndFollowOne() throws Exception {
		String target = newUser("find").getString("username");
		newUser("seek");
		String word = "q" + System.nanoTime();
		// A single post titled with the unique word gives an exact count of 1.
		call("/ArticleInfo/SaveInfo", token(), "classz", "11", "showurl", "http://example.com/q", "Title", word);
		Activity posts = search(openSearch(), word, false);
		TextView count = posts.findViewById(R.id.search_count);
		waitFor(() -> count.getText().toString().equals("为你找到了1条类似信息"));
		ListView list = posts.findViewById(R.id.listview);
		assertEquals(1, rows(list));
		assertEquals(word, rowText(list, 0, R.id.txtTitle));
		tapRow(list, 0);
		// The detail screen receives the whole post bean as a serializable extra.
		assertEquals(word, ((PostDeailBean) nextOf(PostDeailActivity.class).getSerializableExtra("pBean")).getTitle());

		Activity users = search(openSearch(), target, true);
		ListView found = users.findViewById(R.id.rList);
		waitFor(() -> rows(found) == 1);
		assertEquals("为你找到了1条类似用户", ((TextView) users.findViewById(R.id.top_bar_title)).getText().toString());
		assertEquals("关注", rowText(found, 0, R.id.action));
		// Following from the row turns its action text from 关注 to 已关注 once the reply arrives.
		rowView(found, 0).findViewById(R.id.action).performClick();
		waitFor(() -> rowText(found, 0, R.id.action).equals("已关注"));
		// The server's relation field for the target, read back afterwards, confirms the follow
		// was stored.
		assertEquals("1", fetchUser(target).getString("relation"));
	}

	static JSONObject fetchUser(String name) throws Exception {
		// Passes the name as uid with findtype 1 and returns the first row of the reply.
		return call("/User/FindUserItems", token(), "findtype", "1", "uid", name)
				.getJSONArray("rows").getJSONObject(0);
	}

	@Test
	public void historyIsSavedAsItemListAndReadBackWithoutRepeats() throws Exception {
		login();
		Activity first = openSearch();
		String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
		search(first, a, false);
		search(first, b, false);
		// History is stored as one string of {:item-keyword} entries joined by commas, with the
		// newest entry last.
		waitFor(() -> history() != null && history().endsWith("{:item-" + a + "},{:item-" + b + "}"));
		Activity again = openSearch();
		ListView list = again.findViewById(R.id.searchresult_list);
		waitFor(() -> rows(list) >= 2);
		int n = rows(list);
		assertEquals(a, rowText(list, n - 2, R.id.txt_name));
		assertEquals(b, rowText(list, n - 1, R.id.txt_name));
		// Searching a keyword already in history leaves the row count unchanged, so repeats are
		// not added.
		search(again, a, false);
		assertEquals(n, rows(list));
		// the hot words of the last reply are kept under the screen's class name for the next start
		waitFor(() -> FileCache.getInstance(RuntimeEnvironment.getApplication()).getString(SearchActivity.class.getName()) != null);
		String cached = FileCache.getInstance(RuntimeEnvironment.getApplication()).getString(SearchActivity.class.getName());
		// The cached hot words are compared as JSON text with a fresh server reply, so both
		// content and order must match.
		assertEquals(new JSONObject(fetch("/Hotkeyword/GetHotkeywordItems?size=20")).getJSONArray("rows").toString(),
				new JSONObject(cached).getJSONArray("rows").toString());
	}

	@Test
	public void postResultsShowEmptyThenPageByFifteenAndSayWhenThereIsNoMore() throws Exception {
		newUser("pager");
		String word = "w" + System.nanoTime();
		Activity posts = search(openSearch(), word, false);
		ListView list = posts.findViewById(R.id.listview);
		TextView count = posts.findViewById(R.id.search_count);
		// Before any matching post exists, the screen shows a toast, the empty text and a count of
		// 0.
		waitFor(() -> "没有相关的数据".equals(toast()));
		assertEquals("为你找到了0条类似信息", count.getText().toString());
		assertEquals(View.VISIBLE, posts.findViewById(R.id.empty_text).getVisibility());
		// 17 posts make one full page of 15 and a second page of 2. A third load then finds
		// nothing and shows the no-more toast.
		for (int i = 0; i < 17; i++)
			call("/ArticleInfo/SaveInfo", token(), "classz", "11", "showurl", "http://example.com/" + i, "Title", word + " " + i);
		((RefleshListView) list).refresh();
		// The refresh reloads from page 1, so the first wait ends at exactly 15 rows.
		waitFor(() -> rows(list) == 15);
		assertEquals("为你找到了17条类似信息", count.getText().toString());
		assertEquals(View.GONE, posts.findViewById(R.id.empty_text).getVisibility());
		loadMore(list);
		waitFor(() -> rows(list) == 17);
		loadMore(list);
		waitFor(() -> "没有更多数据了".equals(toast()));
		assertEquals(17, rows(list));
	}

	/** Opened with a type argument (no keyword, no count line), the post search still lists its first page. */
	@Test
	public void typedPostSearchListsItsFirstPage() throws Exception {
		newUser("typed");
		DiscoverListsTest.post("t" + System.nanoTime());
		// The fragment is hosted in a bare FragmentActivity with only a type argument, so it loads
		// without a keyword or a count line.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SearchResultCircleFragment typed = new SearchResultCircleFragment();
		Bundle args = new Bundle();
		args.putString("type", "1");
		typed.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, typed).commit();
		// commit only schedules the transaction, so the main looper has to run before getView can
		// return the list.
		idle();
		ListView list = typed.getView().findViewById(R.id.listview);
		waitFor(() -> rows(list) > 0);
	}
}
