/*
 * Drives the profile editor opened from one's own profile. It checks what the form prefills and
 * the refusals it toasts before saving. It also checks what reaches ModifyUser and how the profile
 * page reloads after a save. save and open are shared helpers; open is also used by the avatar
 * tests.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.midatra.R;

/** L11: editing one's profile from the profile page, and the checks the form makes before ModifyUser. */
public class ProfileEditTest extends ProfileCase {

	/** Clicks 保存 and returns the toast it gave. */
	static String save(EditActivity edit) {
		// The returned text is whatever toast() reports last, whether a refusal or the save
		// result.
		edit.findViewById(R.id.saveButton).performClick();
		return toast();
	}

	static EditActivity open(Mine mine) {
		// Tapping the avatar of a loaded profile starts EditActivity; the started intent is then
		// run as the activity.
		mine.avatarView.performClick();
		return (EditActivity) start(nextOf(EditActivity.class));
	}

	@Test
	public void editPrefilledProfileWithCityAndSave() throws Exception {
		JSONObject a = use(signup("pe"));
		String name = a.getJSONObject("item").getString("username");
		// Set on the server before the profile loads, so the form prefills the QQ field from it.
		call(a, "/Account/ModifyUser", "qq", "10001");
		Mine mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		waitFor(() -> mine.userBean != null);
		EditActivity edit = open(mine);
		assertEquals(name, text(edit, R.id.accountLabel));
		// Before any edit, the nickname field holds the username, like the account label.
		assertEquals(name, text(edit, R.id.linkmanBlock));
		assertEquals("10001", text(edit, R.id.qqBlock));
		// the harmless mistake: an emptied nickname is refused on the spot
		type(edit, R.id.linkmanBlock, "");
		assertEquals("昵称不能为空！", save(edit));
		// A refused save leaves the editor open.
		assertFalse(edit.isFinishing());

		type(edit, R.id.linkmanBlock, "小明");
		type(edit, R.id.signatureBlock, "新签名");
		edit.findViewById(R.id.profileAddress).performClick();
		ChooseCity choose = (ChooseCity) start(nextOf(ChooseCity.class));
		// Row 1 of the city list is the one the next assertion reads back as 北京市.
		tapRow((ListView) choose.findViewById(R.id.cityListView), 1);
		// Hands the chooser's result back to the editor, which fills the address text.
		giveBack(choose, edit);
		assertEquals("北京市", text(edit, R.id.profileAddressText));
		edit.findViewById(R.id.saveButton).performClick();
		waitFor(edit::isFinishing);
		assertEquals("保存成功", toast());
		// A completed save finishes the editor with result code 3.
		assertEquals(3, shadowOf(edit).getResultCode());
		JSONObject me = call(a, "/Account/GetLoginUser").getJSONObject("item");
		assertEquals("小明", me.getString("linkman"));
		assertEquals("北京市", me.getString("city"));
		// back on the profile, result 3 reloads it
		shadowOf(mine).receiveResult(new Intent(mine, EditActivity.class), 3, null);
		waitFor(() -> "新签名".equals(text(mine.headerLayout, R.id.txt_desc)));
		assertEquals("北京市", text(mine.headerLayout, R.id.txt_channel2));
		assertEquals("小明", text(mine.headerLayout, R.id.txt_nickname));
	}

	@Test
	public void formChecksNicknameWidthQqDigitsAndWeiboUrl() throws Exception {
		JSONObject a = use(signup("pk"));
		Mine mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		waitFor(() -> mine.userBean != null);
		EditActivity edit = open(mine);
		type(edit, R.id.linkmanBlock, "一二三四abc"); // Chinese characters count 2: 8 + 3 = 11
		assertEquals("昵称不能超过10个字符或者数字!", save(edit));
		type(edit, R.id.linkmanBlock, "一二三四ab"); // exactly 10 passes on to the QQ check
		type(edit, R.id.qqBlock, "12a45");
		assertEquals("QQ输入不正确!", save(edit));
		type(edit, R.id.qqBlock, "12345");
		type(edit, R.id.weiboBlock, "weibo.com/me");
		assertEquals("链接输入不正确!", save(edit));
		assertFalse(edit.isFinishing());
		// After the three refusals the server still holds the username as linkman, so none of them
		// sent ModifyUser.
		assertEquals(a.getJSONObject("item").getString("username"), call(a, "/Account/GetLoginUser").getJSONObject("item").getString("linkman"));
		// e-mail and weixin are not checked; a URL weibo saves
		type(edit, R.id.weiboBlock, "http://weibo.com/me");
		type(edit, R.id.emailBlock, "not-an-email");
		edit.findViewById(R.id.saveButton).performClick();
		waitFor(edit::isFinishing);
		JSONObject me = call(a, "/Account/GetLoginUser").getJSONObject("item");
		assertEquals("一二三四ab", me.getString("linkman"));
		// The weibo value is stored as typed, with its scheme.
		assertTrue(me.getString("weibo").startsWith("http://"));
		assertEquals("not-an-email", me.getString("email"));
	}
}
