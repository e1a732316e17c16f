package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.midatra.service.DataService;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.DrysalteryPostActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.LoginActitity;
import com.midatra.ui.Mine;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.Setting;
import com.midatra.util.AppManager;
import com.midatra.util.LoginHelper;
import com.midatra.util.ReceiverManager;

/** S5, S6, S11 (Mine tab, new post), S12, S13: guest, log in, login gate, log-out and forced log-out, exit. */
public class AccountLoginTest extends AccountTestCase {

	@Test
	public void guestBrowsesTheTabHost() {
		NotLoginActivtiy choice = choice();
		click(choice, R.id.tip_login);
		assertTrue(choice.isFinishing());
		BaseFrameActivity host = next(BaseFrameActivity.class);
		assertNotNull(host.getLocalActivityManager().getActivity(HomePageActicity.class.getName()));
		assertEquals("", prefs().getString("uid"));
	}

	@Test
	public void loginChecksFieldsThenStoresTheUser() {
		NotLoginActivtiy choice = choice();
		click(choice, R.id.anotherwayLogin);
		LoginActitity login = next(LoginActitity.class);
		login.findViewById(R.id.login_btn).performClick(); // no idling: the shake is still on
		assertEquals("用户名不能为空", toast());
		assertNotNull(login.findViewById(R.id.username_input).getAnimation());
		type(login, R.id.username_input, "zhangsan");
		type(login, R.id.password_input, "wrong");
		click(login, R.id.login_btn);
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		type(login, R.id.password_input, "123456");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
		assertEquals("1", prefs().getString("uid"));
		assertEquals("zhangsan", prefs().getString("username"));
		assertFalse(prefs().getString("tokenid").isEmpty());
		giveBack(login, choice);
		assertTrue(choice.isFinishing());
		assertStarted(BaseFrameActivity.class);
	}

	@Test
	public void mineTabAsksForLoginAndOpensAfterIt() {
		BaseFrameActivity host = host();
		click(host, R.id.tabMine);
		NotLoginActivtiy choice = next(NotLoginActivtiy.class);
		assertEquals("7", choice.getIntent().getStringExtra("falg"));
		login(choice, "lisi", "654321");
		giveBack(choice, host);
		assertNotNull(host.getLocalActivityManager().getActivity(Mine.class.getName()));
		// the Home tab's new-post button: after logging in the post editor opens
		prefs().clearCredentials();
		Activity home = host.getLocalActivityManager().getActivity(HomePageActicity.class.getName());
		clearStarted();
		click(home, R.id.add_btn);
		choice = next(NotLoginActivtiy.class);
		login(choice, "lisi", "654321");
		giveBack(choice, home);
		assertStarted(DrysalteryPostActivity.class);
	}

	@Test
	public void logoutAndForcedLogoutClearTheUser() {
		login(choice(), "wangwu", "abc123");
		BaseFrameActivity host = next(BaseFrameActivity.class);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		click(setting, R.id.setting_logout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(setting::isFinishing);
		assertEquals("", prefs().getString("uid"));
		assertTrue(host.isFinishing());
		assertStarted(NotLoginActivtiy.class);
		// a reply with statuscode "1" (token no longer valid) logs out from any screen
		prefs().putString("uid", "1");
		prefs().putString("tokenid", unique("stale"));
		host = host();
		click(host, R.id.tabMine);
		waitFor(host::isFinishing);
		assertEquals("在其他客户端已登录，需要重新登录", toast());
		assertEquals("", prefs().getString("uid"));
		assertStarted(NotLoginActivtiy.class);
	}

	@Test
	public void handleStatusPassesZeroAndTellsOthersOnlyWhenAsked() {
		NotLoginActivtiy screen = choice();
		assertTrue(LoginHelper.handleStatus(screen, "{\"statuscode\":\"0\",\"msg\":\"ok\"}", true));
		assertNull(toast());
		assertFalse(LoginHelper.handleStatus(screen, "{\"statuscode\":\"2\",\"msg\":\"用户名已存在\"}", false));
		assertNull(toast());
		assertFalse(LoginHelper.handleStatus(screen, "{\"statuscode\":\"102\",\"msg\":\"该账号尚未注册\"}", true));
		assertEquals("该账号尚未注册", toast());
		assertFalse(LoginHelper.handleStatus(screen, "<html>", true));
		assertFalse(LoginHelper.handleStatus(screen, null, true));
		assertFalse(screen.isFinishing()); // "1" logs out: logoutAndForcedLogoutClearTheUser and the poll's test
	}

	@Test
	public void backOnTheTabHostExitsAfterConfirming() {
		prefs().putString("uid", "1");
		BaseFrameActivity host = host();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DataService.class.getName(), service.getComponent().getClassName());
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> false);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(setting.isFinishing());
		assertTrue(host.isFinishing());
		assertTrue(AppManager.activityStack.isEmpty());
		assertEquals(DataService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		ReceiverManager.getInstance().stopListening(); // stopped already: nothing left to unregister
	}
}
