package com.midatra;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.midatra.util.PreferenceStore;

/** Base of the job tests: the app under Robolectric, talking to the stand-in server that .ci/run starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
	public static final String SERVER = System.getProperty("midatra.server", "http://127.0.0.1:18765");

	/** Runs the main looper until the condition holds (android-query delivers its replies there). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Starts the activity that an intent names, as the system would, through its whole start-up. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next activity the app asked to start. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Reads a page of the stand-in server directly. */
	public static String fetch(String path) throws Exception {
		try (InputStream in = new URL(SERVER + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	/** Logs in through the server's Login as LoginActitity does (pwd = md5) and stores the prefs LoginCallback writes; returns the tokenid. */
	public static String login(String user, String md5) throws Exception {
		JSONObject reply = new JSONObject(fetch("/Account/Login?uid=" + user + "&pwd=" + md5)), item = reply.getJSONObject("item");
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", item.getString("id"));
		prefs.putString("username", item.getString("username"));
		prefs.putString("user_pic", item.getString("headfilenameurl"));
		prefs.putString("user_Interests", item.getString("InterestItems"));
		prefs.putString("tokenid", reply.getString("tokenid"));
		return reply.getString("tokenid");
	}

	/** zhangsan (seed user 1, password 123456). */
	public static String login() throws Exception {
		return login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
	}
}
