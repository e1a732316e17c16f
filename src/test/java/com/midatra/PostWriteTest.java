/*
 * Opens Home's post menu and follows each entry to the screen it starts. It checks the link post's
 * validation order and save, the vote screen's option and photo steps, and the notice screen's
 * tip. postMenu is the shared step: it clicks add_btn, taps an entry in the popup that appears,
 * and returns the intent the app started next.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midatra.ui.BaseCricleFrgmentActivity;
import com.midatra.ui.DrysalteryPostActivity;
import com.midatra.ui.HDPostActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.ImageRotate;
import com.midatra.ui.PhotoListActivity;
import com.midatra.ui.VotePostActvity;
import com.midatra.util.PreferenceStore;

/** H7: new posts from Home's post menu. */
public class PostWriteTest extends HomeCase {

	/** Opens Home's post menu and taps one of its entries; returns the screen it asked for. */
	static Intent postMenu(Activity home, int entry) {
		click(home, R.id.add_btn);
		popup().getContentView().findViewById(entry).performClick();
		// The intent is returned unstarted, so callers check its target class first and start it
		// afterwards.
		return nextStarted();
	}

	@Test
	public void linkPostChecksClassAndLinkThenSaves() throws Exception {
		login();
		Activity home = shown(host(), HomePageActicity.class);
		Intent intent = postMenu(home, R.id.forum_btn);
		assertEquals(DrysalteryPostActivity.class.getName(), started(intent));
		Activity post = start(intent);
		// Submitting with nothing filled in shows that the class is checked before the link.
		click(post, R.id.submitButton);
		assertEquals("分类没有选择!", toast());
		click(post, R.id.classBtn);
		ListView classes = (ListView) popup().getContentView().findViewById(R.id.groupList);
		waitFor(() -> classes.getCount() == 3);
		// Picking row 1 of the three classes puts its label on the class button.
		classes.getAdapter().getView(1, null, classes).performClick();
		assertEquals("运动", text(post, R.id.classBtn));
		EditText link = (EditText) post.findViewById(R.id.ggwd_class_btn);
		// Once a class is chosen, a plain word fails the link check.
		link.setText("跑步心得");
		click(post, R.id.submitButton);
		assertEquals("链接有误！", toast());
		String url = "http://example.com/run/" + System.nanoTime();
		link.setText(url);
		// This save goes through saveImage, not submitButton. Waiting for isFinishing makes sure
		// the save reply has arrived before the toast is read.
		click(post, R.id.saveImage);
		waitFor(post::isFinishing);
		assertEquals("保存成功!", toast());
		// After saving, the app opens the share list with tid 3.
		Intent shares = nextStarted();
		assertEquals(BaseCricleFrgmentActivity.class.getName(), started(shares));
		assertEquals("3", shares.getStringExtra("tid"));
		// The saved post is found by searching its unique address for uid 1, and its classz
		// records the class picked from row 1.
		JSONObject saved = new JSONObject(fetch("/ArticleInfo/GetInfoItems?uid=1&q=" + enc(url))).getJSONArray("rows").getJSONObject(0);
		assertEquals("12", saved.getString("classz"));
	}

	@Test
	public void voteTakesMoreOptionsAndAPhotoAndTheNoticeShows() throws Exception {
		login();
		Activity home = shown(host(), HomePageActicity.class);
		Intent intent = postMenu(home, R.id.activity_forum_btn);
		assertEquals(VotePostActvity.class.getName(), started(intent));
		Activity vote = start(intent);
		LinearLayout options = (LinearLayout) vote.findViewById(R.id.vote_option_container);
		// The vote screen starts with three option rows, and vote_add_option appends a fourth.
		assertEquals(3, options.getChildCount());
		click(vote, R.id.vote_add_option);
		assertEquals(4, options.getChildCount());
		click(vote, R.id.vote_planA);
		// planA opens a dialog whose album entry starts PhotoListActivity for a result, with
		// isAddOne set.
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		Intent album = shadowOf(vote).getNextStartedActivityForResult().intent;
		assertEquals(PhotoListActivity.class.getName(), started(album));
		assertTrue(album.getBooleanExtra("isAddOne", false));
		// The picture path travels through PreferenceStore, while the result intent stays null.
		// Result code 201 then leads to ImageRotate, with that path as its data.
		PreferenceStore.getInstance().putString("picpath", "/sdcard/DCIM/run.jpg");
		shadowOf(vote).receiveResult(album, 201, null);
		Intent rotate = shadowOf(vote).getNextStartedActivityForResult().intent;
		assertEquals(ImageRotate.class.getName(), started(rotate));
		assertEquals("/sdcard/DCIM/run.jpg", rotate.getData().getPath());

		// The same Home activity is reused for the notice entry.
		Intent notice = postMenu(home, R.id.activity_btn);
		assertEquals(HDPostActivity.class.getName(), started(notice));
		assertTrue(text(start(notice), R.id.tip_text).startsWith("提示"));
	}
}
