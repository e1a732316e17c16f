/*
 * Tests the post detail screen, opened from a Home feed row, from a push intent (through the tab
 * host or directly) and from a class list. It checks the WebView URL, the author line and author
 * link, and the ... menu's favourite, unfavourite, report and author-only entries. It also covers
 * the reply length check, sharing and the class chip. push builds the extra that makes the screen
 * load a post by id, page reads the last URL the WebView loaded, and menu and menuText open the
 * popup again on each call.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.midatra.bean.PostDeailBean;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.Mine;
import com.midatra.ui.OtherActivity;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.PostPageActivity;

/** H8, H9: the post detail screen, opened from a list or a push, and its actions. */
public class PostDetailTest extends HomeCase {

	/** The intent a push notification opens with (JPush's extra JSON with id and sn). */
	static Intent push(String id) {
		// Both id and sn carry the given id; a screen started with it loads
		// /ArticleInfo/Detail?id=<id>, as the tests check.
		return new Intent(RuntimeEnvironment.getApplication(), PostDeailActivity.class)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"" + id + "\",\"sn\":\"" + id + "\"}");
	}

	static String page(Activity detail) {
		// null until the WebView has loaded a page, so tests poll it.
		return shadowOf((WebView) detail.findViewById(R.id.detail_msg_webview)).getLastLoadedUrl();
	}

	/** Taps an entry of the post's menu (the ... button). */
	static void menu(Activity detail, int entry) {
		click(detail, R.id.detial_post_ico);
		// Each call taps the ... button again, then looks the entry up in the popup's content
		// view.
		popup().getContentView().findViewById(entry).performClick();
	}

	static String menuText(Activity detail, int id) {
		click(detail, R.id.detial_post_ico);
		String text = text(popup().getContentView(), id);
		// Dismissing leaves the screen free for the next tap or menu call.
		popup().dismiss();
		return text;
	}

	@Test
	public void opensFromAListOrAPushWithPageAndAuthor() throws Exception {
		login();
		Activity home = shown(host(), HomePageActicity.class);
		ListView list = (ListView) home.findViewById(R.id.rList);
		waitFor(() -> rows(list) > 0 && !refreshing(list));
		tapRow(list, 0);
		Intent fromList = nextStarted();
		PostDeailBean post = (PostDeailBean) fromList.getSerializableExtra("pBean");
		Activity detail = start(fromList);
		// From a list the screen uses the pBean as given: its URL becomes the page and its linkman
		// the description.
		assertEquals(post.getUrl(), page(detail));
		assertEquals(post.getLinkman(), text(detail, R.id.detail_description));

		// A host built with the push intent must pass it on to the detail screen, seen as the next
		// started activity.
		Robolectric.buildActivity(BaseFrameActivity.class, push("5")).setup();
		Intent fromPush = nextStarted();
		assertEquals(PostDeailActivity.class.getName(), started(fromPush));
		Activity pushed = start(fromPush);
		waitFor(() -> (SERVER + "/ArticleInfo/Detail?id=5").equals(page(pushed)));
		assertEquals("李四", text(pushed, R.id.detail_description));
		ImageView avatar = (ImageView) pushed.findViewById(R.id.detail_avatar);
		// The avatar counts as loaded once its drawable is a BitmapDrawable.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
		click(pushed, R.id.author);
		Intent author = nextStarted();
		assertEquals(Mine.class.getName(), started(author));
		// The author link opens Mine as someone else's page: mine false, keyuid lisi, uid 2.
		assertFalse(author.getBooleanExtra("mine", true));
		assertEquals("lisi", author.getStringExtra("keyuid"));
		assertEquals("2", author.getStringExtra("uid"));
	}

	@Test
	public void menuFavouritesUnfavouritesReportsAndTheStateIsKept() throws Exception {
		newUser("h");
		Activity detail = start(push("1"));
		waitFor(() -> page(detail) != null);
		// The sleep, the wait for no active AjaxCallback and idle let the IsFavArticle reply land
		// first, so the menu of a new user reads 收藏.
		Thread.sleep(100); // the IsFavArticle request, sent with the page, is answered before the taps
		waitFor(() -> com.androidquery.callback.AjaxCallback.getActiveCount() == 0);
		idle();
		assertEquals("收藏", menuText(detail, R.id.posts_favorite));
		menu(detail, R.id.posts_favorite_outer);
		waitFor(() -> "收藏成功".equals(toast()));
		menu(detail, R.id.posts_favorite_outer);
		// A second favourite of the same post only toasts 已经收藏, with no request to wait for.
		assertEquals("已经收藏", toast());

		Activity again = start(push("1"));
		// favorited is private, so it is read by reflection; the new screen's menu is only checked
		// once the reply has set it true.
		java.lang.reflect.Field favorited = PostDeailActivity.class.getDeclaredField("favorited");
		favorited.setAccessible(true);
		waitFor(() -> {
			try {
				return favorited.getBoolean(again); // the IsFavArticle reply has come
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("已经收藏", menuText(again, R.id.posts_favorite));
		menu(again, R.id.posts_unfavorite);
		waitFor(() -> "已取消收藏".equals(toast()));
		// After unfavouriting, the menu entry reads 收藏 again.
		assertEquals("收藏", menuText(again, R.id.posts_favorite));
		menu(again, R.id.posts_report);
		waitFor(() -> "举报成功，我们会尽快处理".equals(toast()));
		click(again, R.id.detail_shield);
		// detail_shield reveals the report info panel.
		waitFor(() -> again.findViewById(R.id.detail_report_info).getVisibility() == View.VISIBLE);
	}

	@Test
	public void authorOnlyReplyShareAndClassChip() throws Exception {
		newUser("h");
		String mine = newPost("13", "早餐吃什么");
		Activity list = start(new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class)
				.putExtra("title", "饮食").putExtra("bclass", "1").putExtra("classz", "13"));
		ListView posts = (ListView) list.findViewById(R.id.articles_list);
		waitFor(() -> !refreshing(posts) && anyRow(posts, R.id.title, mine));
		int i = 0;
		while (!mine.equals(rowText(posts, i, R.id.title))) i++;
		tapRow(posts, i);
		Intent opened = nextStarted();
		PostDeailBean post = (PostDeailBean) opened.getSerializableExtra("pBean");
		Activity detail = start(opened);
		String all = post.getUrl(), id = post.getTid();
		waitFor(() -> detail.findViewById(R.id.header_classname).getVisibility() == View.VISIBLE);
		assertEquals(all, page(detail));
		// On the author's own post the shield panel is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.detail_shield_panel).getVisibility());
		menu(detail, R.id.posts_look_author_outer);
		// The author-only entry toggles between the URL plus "&mode=1" and the plain URL.
		assertEquals(all + "&mode=1", page(detail));
		menu(detail, R.id.posts_look_author_outer);
		assertEquals(all, page(detail));

		click(detail, R.id.commit);
		EditText reply = (EditText) detail.findViewById(R.id.input_reply);
		reply.setText(" 好 ");
		detail.findViewById(R.id.btn_commit_reply).performClick();
		// " 好 " is too short even with its spaces; the input gets the toast and an animation.
		assertEquals("字数太少，再多写一些吧", toast());
		assertTrue(reply.getAnimation() != null);
		String words = "说得好，早睡早起" + System.nanoTime();
		reply.setText(words);
		click(detail, R.id.btn_commit_reply);
		waitFor(() -> "回复成功".equals(toast()));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.postview_toolbar).getVisibility());
		// The nanoTime suffix makes the reply unique, so finding it in the post's detail page
		// proves the server stored it.
		assertTrue(fetch("/ArticleInfo/Detail?id=" + id).contains(words));

		click(detail, R.id.detue_share);
		// Sharing sets the item's share field to "1" on the server; read wraps fetch so it can be
		// polled.
		waitFor(() -> read("/ArticleInfo/GetInfoItem?id=" + id).contains("\"share\":\"1\""));

		assertEquals("饮食", text(detail, R.id.header_classname));
		click(detail, R.id.header_classname);
		Intent category = nextStarted();
		assertEquals(PostPageActivity.class.getName(), started(category));
		assertEquals("饮食", category.getStringExtra("title"));
		assertEquals("1", category.getStringExtra("bclass"));
		// The class chip opens PostPageActivity with the post's class: title 饮食, bclass 1, classz
		// 13.
		assertEquals("13", category.getStringExtra("classz"));
	}
}
