package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.RegisterBean;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.Register;
import com.midatra.ui.Register_num;
import com.midatra.ui.Setting;
import com.midatra.ui.WebViewActivity;
import com.midatra.util.WeChatAuth;
import com.midatra.wxapi.WXEntryActivity;

/** S7 phone sign-up and its field checks, S8 agreement and about pages, S9 QQ / Sina and S10 WeChat login. */
public class AccountSignupTest extends AccountTestCase {

	/** Fills Register's fields (null leaves one as it is) and presses 注册. */
	static void submit(Register register, String code, String password, String email, String username, String nickname) {
		if (code != null) type(register, R.id.register_code, code);
		if (password != null) type(register, R.id.register_password, password);
		if (email != null) type(register, R.id.register_email, email);
		if (username != null) type(register, R.id.register_username, username);
		if (nickname != null) type(register, R.id.register_nickname, nickname);
		ShadowToast.reset();
		register.findViewById(R.id.btn_commit).performClick(); // no idling: the server's answer is checked apart
	}

	static void waitForStart() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	@Test
	public void phoneSignUpSendsCodeThenLogsIn() throws Exception {
		NotLoginActivtiy choice = choice();
		click(choice, R.id.register);
		Register_num num = next(Register_num.class);
		Button commit = num.findViewById(R.id.btn_commit);
		assertFalse(commit.isEnabled());
		String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
		type(num, R.id.register_password, mobile.substring(0, 10));
		assertTrue(commit.isEnabled());
		commit.performClick();
		assertEquals("手机号不能少于11位", toast());
		type(num, R.id.register_password, mobile);
		commit.performClick();
		assertEquals("用户协议未同意", toast());
		((CheckBox) num.findViewById(R.id.agree_box)).setChecked(true);
		commit.performClick();
		waitForStart();
		Register register = next(Register.class);
		assertEquals(mobile, register.getIntent().getStringExtra("num"));
		String code = new JSONObject(fetch("/debug/lastcode?mobile=" + mobile)).getString("code");
		String username = unique("u");
		submit(register, code, "secret1", "", username, "新朋友");
		waitFor(register::isFinishing);
		assertEquals(username, prefs().getString("username"));
		assertFalse(prefs().getString("uid").isEmpty());
		assertFalse(prefs().getString("tokenid").isEmpty());
		giveBack(register, num);
		giveBack(num, choice);
		assertStarted(BaseFrameActivity.class);
		assertTrue(fetch("/User/FindUserItems?uidtype=1&findtype=1&uid=" + username).contains(mobile));
	}

	@Test
	public void signUpChecksEachField() {
		Register register = Robolectric.buildActivity(Register.class, new Intent().putExtra("num", "13900000000")).setup().get();
		submit(register, "", "", "", "", "");
		assertEquals("验证码不能为空", toast());
		submit(register, "123456", "", null, null, null);
		assertEquals("密码不能为空", toast());
		submit(register, null, "12345", null, null, null);
		assertEquals("密码至少6个字符", toast());
		submit(register, null, "123456", "me@mail", null, null);
		assertEquals("邮箱格式不正确", toast());
		for (String name : new String[] {"", "abcd", "abcdefghijk"}) {
			submit(register, null, null, "me@mail.example", name, null);
			assertEquals(name, "用户名必须6-10位字母或者数字", toast());
		}
		submit(register, null, null, null, "张三丰", "");
		assertEquals("昵称不能为空", toast());
		for (String nick : new String[] {"ab", "一二三四五六"}) {
			submit(register, null, null, null, null, nick);
			assertEquals(nick, "昵称必须3-10位字母或者数字", toast());
		}
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		try {
			submit(register, null, null, null, null, "abc");
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("123456")); // the code is not written to the log
		assertNull(toast()); // all pass: the form goes to the server, which checks the code
		waitFor(() -> "验证码错误".equals(toast()));
	}

	@Test
	public void agreementAndAboutPagesOpen() {
		Register_num num = Robolectric.buildActivity(Register_num.class).setup().get();
		click(num, R.id.agreement);
		WebViewActivity page = next(WebViewActivity.class);
		assertEquals("用户协议", text(page, R.id.head_title_Layout_TextView));
		assertEquals("http://www.app-site.example/Agreement.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_webview_displaybox)).getLastLoadedUrl());
		click(page, R.id.head_back_layout);
		assertTrue(page.isFinishing());
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		click(setting, R.id.setting_update_url);
		page = next(WebViewActivity.class);
		assertEquals("关于页", text(page, R.id.head_title_Layout_TextView));
	}

	/** Unknown openid: Login answers 102 and Register opens in third-party mode for the platform. */
	static Register thirdPartyForm(String type) {
		waitForStart();
		Register register = next(Register.class);
		RegisterBean bean = (RegisterBean) register.getIntent().getSerializableExtra("registerBean");
		assertEquals(type, bean.getType());
		assertEquals("1", bean.getSex());
		return register;
	}

	/** Register completes the account, its openid then logs in. */
	static void thirdPartySignUp(NotLoginActivtiy choice, Register register) {
		submit(register, null, null, null, unique("t"), null);
		waitFor(register::isFinishing);
		RegisterBean bean = (RegisterBean) register.getIntent().getSerializableExtra("registerBean");
		assertEquals(bean.getOpenid(), shadowOf(register).getResultIntent().getStringExtra("opneid"));
		giveBack(register, choice);
		waitFor(choice::isFinishing);
		assertFalse(prefs().getString("uid").isEmpty());
		assertStarted(BaseFrameActivity.class);
	}

	@Test
	public void qqAndSinaLoginSignUpAnUnknownOpenid() {
		try {
			System.setProperty("midatra.share.openid", unique("qq-"));
			NotLoginActivtiy choice = choice();
			click(choice, R.id.qzone_login);
			Register register = thirdPartyForm("1");
			submit(register, null, null, null, "QQ", null); // no code or password asked; the name is still checked
			assertEquals("用户名必须6-10位字母或者数字", toast());
			assertFalse(register.isFinishing());
			thirdPartySignUp(choice, register);
			String uid = prefs().getString("uid");
			prefs().clearCredentials();
			choice = choice(); // the same openid again: logged in at once
			click(choice, R.id.qzone_login);
			waitFor(choice::isFinishing);
			assertEquals(uid, prefs().getString("uid"));
			assertStarted(BaseFrameActivity.class);
			System.setProperty("midatra.share.openid", unique("wb-"));
			click(choice(), R.id.sina_login);
			thirdPartyForm("3");
		} finally {
			System.clearProperty("midatra.share.openid");
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void weChatLoginSignsUpThroughTheCallbackScreen() throws Exception {
		NotLoginActivtiy choice = choice();
		click(choice, R.id.wechat_login);
		WXEntryActivity entry = next(WXEntryActivity.class);
		assertTrue(entry.isFinishing());
		thirdPartySignUp(choice, thirdPartyForm("2"));
		// a refresh answered with an error other than 40030 keeps the saved token and asks a new one with the code
		WeChatAuth.userInfoListener = null;
		SharedPreferences wx = ReflectionHelpers.getStaticField(WeChatAuth.class, "prefs");
		wx.edit().putString("access_token", "old").commit();
		AjaxCallback<JSONObject> refresh = ReflectionHelpers.callConstructor((Class<AjaxCallback<JSONObject>>) Class.forName("com.midatra.util.RefreshTokenCallback"),
				ClassParameter.from(String.class, unique("code")));
		refresh.callback("", new JSONObject("{\"errcode\":42002,\"errmsg\":\"refresh_token expired\"}"), new AjaxStatus());
		assertEquals("old", wx.getString("access_token", null));
		waitFor(() -> !"old".equals(wx.getString("access_token", "old")));
	}
}
