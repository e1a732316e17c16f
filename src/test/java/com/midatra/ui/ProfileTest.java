/*
 * Checks the profile screen in its two roles. As one's own 我的 tab it shows server fields, routes
 * its rows, opens the editor, and picks and crops the cover. As another user's profile it follows
 * and unfollows, guards the cover and opens that user's lists and chat. The accounts are prepared
 * through server calls first. Results are delivered by hand, as the system would, because no real
 * picker or cropper runs.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.midatra.R;
import com.midatra.util.PreferenceStore;

/** L10: the profile, one's own as the 我的 tab (rows, edit, cover picture) and another user's (follow / unfollow, rows, chat). */
public class ProfileTest extends ProfileCase {

	static Intent own() {
		// An intent with no extras opens the signed-in user's own profile.
		return new Intent(RuntimeEnvironment.getApplication(), Mine.class);
	}

	@Test
	public void ownProfileShowsRowsEditAndCover() throws Exception {
		JSONObject a = use(signup("pa"));
		// Set on the server before the tab loads, so the header shows them.
		call(a, "/Account/ModifyUser", "signature", "爱跑步", "address", "杭州");
		BaseFrameActivity host = host();
		// The profile is reached as the host's 我的 tab, not started on its own.
		click(host, R.id.tabMine);
		Mine mine = shown(host, Mine.class);
		waitFor(() -> mine.userBean != null);
		assertEquals(a.getJSONObject("item").getString("username"), text(mine.headerLayout, R.id.txt_name));
		assertEquals("爱跑步", text(mine.headerLayout, R.id.txt_desc));
		assertEquals("杭州", text(mine.headerLayout, R.id.txt_channel2));
		// Rows 1, 2, 4 and 5 open BaseCricleFrgmentActivity with tids 2, 3, 4 and 5. Row 3 opens
		// CircleActivity with no tid, and no row passes a uid on one's own profile.
		String[] tids = { "2", "3", null, "4", "5" };
		int[] rows = { R.id.layout_cricle1, R.id.layout_cricle2, R.id.layout_cricle3, R.id.layout_cricle4, R.id.layout_cricle5 };
		for (int i = 0; i < rows.length; i++) {
			mine.findViewById(rows[i]).performClick();
			Intent next = nextOf(tids[i] == null ? CircleActivity.class : BaseCricleFrgmentActivity.class);
			assertEquals(tids[i], next.getStringExtra("tid"));
			assertFalse(next.hasExtra("uid"));
		}
		mine.findViewById(R.id.layout_setting).performClick();
		nextOf(Setting.class);
		mine.avatarView.performClick();
		// The editor receives the loaded user bean under "bean".
		assertEquals(mine.userBean.getId(), ((com.midatra.bean.FindUserBean) nextOf(EditActivity.class).getSerializableExtra("bean")).getId());

		// cover: album pick (result 201 with "picpath") -> crop (request 3) -> shown and kept
		ImageView cover = (ImageView) mine.headerLayout.findViewById(R.id.img_desc);
		cover.performClick();
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		nextOf(PhotoListActivity.class);
		// A name made unique with nanoTime keeps this picture apart from any file of an earlier
		// run.
		File pic = picture(mine.getExternalFilesDir(null), "cover" + System.nanoTime() + ".jpg", 600, 300);
		PreferenceStore.getInstance().putString("picpath", pic.getPath());
		// Request 200 with result 201 is delivered to the Mine tab inside the host, as the album's
		// answer.
		tabResult(host, Mine.class, 200, 201, null);
		// Passing null accepts whatever activity was started next, here the crop intent.
		Intent crop = nextOf(null);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(pic.getPath(), ((android.net.Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture(pic.getParentFile(), pic.getName(), 480, 480); // the cropper writes its square back to the same file
		tabResult(host, Mine.class, 3, Activity.RESULT_OK, null);
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
		// A height of 480, not the picked 300, shows the cropped file was read back.
		assertEquals(480, ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight());
		assertEquals(pic.getPath(), PreferenceStore.getInstance().getString("minefilename"));
		// kept as the cover when later picks (an avatar, a vote picture) pass through "picpath"
		PreferenceStore.getInstance().putString("picpath", "http://elsewhere/avatar.jpg");
		// A fresh own profile still shows the 480-high cover, so the cover is kept apart from the
		// overwritten "picpath".
		Mine again = (Mine) start(own());
		ImageView kept = (ImageView) again.headerLayout.findViewById(R.id.img_desc);
		waitFor(() -> kept.getDrawable() instanceof BitmapDrawable);
		assertEquals(480, ((BitmapDrawable) kept.getDrawable()).getBitmap().getHeight());
		// a profile reply without an avatar still shows the profile
		JSONObject noAvatar = call(a, "/Account/GetLoginUser");
		noAvatar.getJSONObject("item").remove("headfilenameurl");
		// The callback is fed the edited reply directly, without a network round trip.
		new UserInfoCallback(again).callback(null, noAvatar.toString(), new AjaxStatus());
		assertEquals(a.getJSONObject("item").getString("username"), text(again.headerLayout, R.id.txt_name));
	}

	@Test
	public void otherProfileFollowsUnfollowsAndOpensHisListsAndChat() throws Exception {
		JSONObject a = signup("po"), b = signup("pb");
		call(b, "/User/SetUserAttention", "uid", id(a), "optype", "1");
		use(a);
		// before his lookup has come: follow waits for it, his rows already open his lists
		Mine early = Robolectric.buildActivity(Mine.class, own().putExtra("mine", false)
				.putExtra("keyuid", b.getJSONObject("item").getString("username")).putExtra("uid", id(b))).create().get();
		early.followButton.performClick();
		early.findViewById(R.id.layout_cricle2).performClick();
		assertEquals(id(b), nextOf(BaseCricleFrgmentActivity.class).getStringExtra("uid"));
		// reached as the app does: own circles -> fans tab -> the fan's row
		Mine mine = (Mine) start(own());
		mine.findViewById(R.id.layout_cricle3).performClick();
		CircleActivity circle = (CircleActivity) start(nextOf(CircleActivity.class));
		circle.viewPager.setCurrentItem(2);
		waitFor(() -> rows(CircleTest.list(circle, 2)) == 1);
		tapRow(CircleTest.list(circle, 2), 0);
		Mine his = (Mine) start(nextOf(Mine.class));
		waitFor(() -> his.userBean != null);
		assertEquals(b.getJSONObject("item").getString("username"), text(his.headerLayout, R.id.txt_name));
		// a does not yet follow b, so the button offers 关注.
		assertEquals("关注", his.followButton.getText().toString());
		// the harmless mistake: his cover picture is not one's to change
		int dialogs = ShadowDialog.getShownDialogs().size();
		his.headerLayout.findViewById(R.id.img_desc).performClick();
		// Tapping another user's cover opens no new dialog.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		his.followButton.performClick();
		waitFor(() -> "互关注".equals(his.followButton.getText().toString()));
		assertEquals("关注成功", toast());
		// With b already following a, a's follow makes the relation "2", shown as 互关注.
		assertEquals("2", call(a, "/User/FindUserItems", "uid", id(b), "findtype", "1").getJSONArray("rows").getJSONObject(0).getString("relation"));
		his.followButton.performClick();
		waitFor(() -> "关注".equals(his.followButton.getText().toString()));
		assertEquals("已取消关注", toast());

		his.findViewById(R.id.layout_cricle2).performClick();
		Intent shares = nextOf(BaseCricleFrgmentActivity.class);
		// The shares row of another user's profile carries tid 3 and that user's uid.
		assertEquals("3", shares.getStringExtra("tid"));
		assertEquals(id(b), shares.getStringExtra("uid"));
		his.findViewById(R.id.txt_line_channel4).performClick();
		Intent chat = nextOf(TalkListActivity.class);
		// The chat screen is opened with b's uid and username.
		assertEquals(id(b), chat.getStringExtra("uid"));
		assertEquals(b.getJSONObject("item").getString("username"), chat.getStringExtra("username"));
		// his circles: "他" titles, and his followings list is his own (a), not the viewer's (empty)
		his.findViewById(R.id.layout_cricle3).performClick();
		CircleActivity hisCircle = (CircleActivity) start(nextOf(CircleActivity.class));
		assertEquals("他加入的圈子", hisCircle.titleText.getText().toString());
		hisCircle.viewPager.setCurrentItem(1);
		assertEquals("他的关注", hisCircle.titleText.getText().toString());
		// His followings tab lists a, whom b follows, rather than the viewer's empty list.
		waitFor(() -> rows(CircleTest.list(hisCircle, 1)) == 1);
	}
}
