/*
 * Drives the link-post screen and two cached lists against the test server, checking what a link
 * post accepts and what the class list and share circle show when their address is pointed at a
 * failing endpoint. Each cache test first loads the screen online, so FileCache holds a reply
 * under a key built from the activity's class name. It then swaps an ApiUrls field and restores it
 * in finally, so later tests see the real address.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midatra.ui.DrysalteryPostActivity;
import com.midatra.ui.OtherActivity;
import com.midatra.ui.ShareCircleActivity;
import com.midatra.util.ApiUrls;
import com.midatra.util.FileCache;

/** Rules under the post jobs: what a link post accepts, and the class list's and share circle's cache replay. */
public class PostRulesTest extends HomeCase {

	/** Blank is refused before the address check; an ftp address, spaces around, passes (a plain word: PostWriteTest). */
	@Test
	public void linkMustNotBeBlankAndMayBeAnFtpAddress() throws Exception {
		login();
		Activity post = start(new Intent(RuntimeEnvironment.getApplication(), DrysalteryPostActivity.class));
		click(post, R.id.classBtn);
		ListView classes = (ListView) popup().getContentView().findViewById(R.id.groupList);
		// The wait makes sure the popup's adapter holds all three classes before row 2 is built
		// and clicked.
		waitFor(() -> classes.getCount() == 3);
		classes.getAdapter().getView(2, null, classes).performClick();
		EditText link = (EditText) post.findViewById(R.id.ggwd_class_btn);
		link.setText("   ");
		click(post, R.id.submitButton);
		assertEquals("标题不能全部为空格!", toast());
		link.setText(" ftp://files.example.com/diet-" + System.nanoTime() + ".pdf ");
		click(post, R.id.submitButton);
		waitFor(() -> "保存成功!".equals(toast()));
	}

	/** Offline, a class list shows its cached page 1 without advancing the page: load more then replaces it with page 1. */
	@Test
	public void classListReplaysItsCacheAndPagesFromOne() throws Exception {
		login();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class)
				.putExtra("title", "亲子").putExtra("bclass", "3").putExtra("classz", "33");
		ListView online = (ListView) start(open).findViewById(R.id.articles_list);
		waitFor(() -> rows(online) > 0 && !refreshing(online));
		FileCache cache = FileCache.getInstance(RuntimeEnvironment.getApplication());
		// The key joins the class name with the classz and bclass extras, and the wait makes sure
		// the online reply was written before the offline start reads it.
		waitFor(() -> cache.getString(OtherActivity.class.getName() + "&classz=33&bclass=3") != null);
		// A post added after caching separates the cached page from a fresh one: it must be
		// missing offline and present after load more.
		String later = newPost("33", "周末去哪儿");
		String url = ApiUrls.articleInfoUrl;
		// The failing address makes the second start fall back to the cached reply.
		ApiUrls.articleInfoUrl = SERVER + "/offline";
		ListView list;
		try {
			list = (ListView) start(open).findViewById(R.id.articles_list);
			ListView shown = list;
			waitFor(() -> "网络不给力".equals(toast()) && rows(shown) > 0);
			assertFalse(anyRow(list, R.id.title, later));
			// Because the empty layout stays gone, the replayed rows count as content rather than
			// as an empty list.
			assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.empty_layout).getVisibility());
		} finally {
			ApiUrls.articleInfoUrl = url;
		}
		// This is the server's page 1 at 15 rows. After load more the list must hold exactly this
		// many, which shows the replay left the page at 1, so load more fetched page 1 again and
		// replaced the rows instead of appending page 2.
		int first = new JSONObject(fetch("/ArticleInfo/GetInfoItems?classz=33&bclass=3&rows=15&page=1")).getJSONArray("rows").length();
		ListView replayed = list;
		loadMore(replayed);
		waitFor(() -> anyRow(replayed, R.id.title, later));
		assertEquals(first, rows(replayed));
	}

	@Test
	public void shareCircleShowsItsCachedGroupsOffline() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareCircleActivity.class);
		ListView online = (ListView) start(open).findViewById(R.id.searchresult_list);
		waitFor(() -> rows(online) == 3 && !refreshing(online));
		FileCache cache = FileCache.getInstance(RuntimeEnvironment.getApplication());
		// Unlike the class list, the share circle's cache key is the bare class name, with no
		// query part.
		waitFor(() -> cache.getString(ShareCircleActivity.class.getName()) != null);
		String url = ApiUrls.articleClassUrl;
		ApiUrls.articleClassUrl = SERVER + "/offline";
		try {
			ListView groups = (ListView) start(open).findViewById(R.id.searchresult_list);
			// The offline toast together with three rows shows the groups came from the cache even
			// though the request failed.
			waitFor(() -> "网络不给力".equals(toast()) && rows(groups) == 3);
			assertEquals("健康", rowText(groups, 0, R.id.item_hot_word));
		} finally {
			ApiUrls.articleClassUrl = url;
		}
	}
}
