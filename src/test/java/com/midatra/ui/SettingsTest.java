/*
 * Runs the settings screen end to end as a newly signed-up user whose interests are first stored
 * on the backend. The profile then opens Setting, and its rows are clicked one by one. Each step
 * checks a toast, a drawable, the next intent or the stored preferences. The log-out dialog is
 * cancelled, and back finally closes the screen.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.PreferenceStore;

/** L14: the settings screen from the profile: update check, feedback, interests, message centre, log-out kept on cancel. */
public class SettingsTest extends ProfileCase {

	@Test
	public void settingsFromTheProfile() throws Exception {
		JSONObject a = use(signup("ps"));
		// Stores "1|3" as the account's interests on the backend; GetLoginUser must still report
		// this value at the end.
		call(a, "/Account/SaveUserInterests", "interests", "1|3");
		Mine mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		mine.findViewById(R.id.layout_setting).performClick();
		Setting setting = (Setting) start(nextOf(Setting.class));
		assertTrue(setting.cacheText.getText().toString().startsWith("当前缓存是:"));
		setting.findViewById(R.id.setting_checkversion).performClick();
		assertEquals("正在检测，请稍等..", toast());
		setting.findViewById(R.id.setting_feedback).performClick(); // the feedback service's own screen (stand-in: none)
		setting.findViewById(R.id.setting_updateversion).performClick();
		// Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
		// right, bottom), so this row must still show its right icon.
		assertNotNull(setting.arrowView.getCompoundDrawables()[2]);
		setting.findViewById(R.id.setting_msg).performClick();
		assertEquals("4", nextOf(BaseCricleFrgmentActivity.class).getStringExtra("tid"));

		setting.findViewById(R.id.setting_interestui).performClick();
		InterestActivity interests = (InterestActivity) start(nextOf(InterestActivity.class));
		assertEquals("保存", ((TextView) interests.findViewById(R.id.exception_btn)).getText().toString());
		// The save button is pressed only once PreferenceStore's user_Interests reads "1|3", the
		// value stored on the backend above.
		waitFor(() -> "1|3".equals(PreferenceStore.getInstance().getString("user_Interests")));
		interests.findViewById(R.id.exception_btn).performClick();
		waitFor(interests::isFinishing);
		// The backend still reports "1|3" after the save, so saving from this screen kept the
		// earlier choice.
		assertEquals("1|3", call(a, "/Account/GetLoginUser").getJSONObject("item").getString("InterestItems"));

		// the harmless mistake: 退出登录 then 取消 keeps the user logged in
		setting.findViewById(R.id.setting_logout).performClick();
		// The log-out click must have shown an AlertDialog, or this cast fails.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		// The negative button is the cancel choice. The next three checks show that no part of the
		// log-out happened: the screen stays open, uid still holds this account's id, and no
		// further screen starts.
		confirm.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		assertFalse(setting.isFinishing());
		assertEquals(id(a), PreferenceStore.getInstance().getString("uid"));
		assertNull(nextStarted());
		setting.findViewById(R.id.head_back_layout).performClick();
		assertTrue(setting.isFinishing());
	}
}
