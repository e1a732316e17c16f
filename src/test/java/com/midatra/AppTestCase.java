/*
 * Drives the app under Robolectric with a paused main looper and against a live HTTP server at
 * SERVER. Server helpers (fetch, call, signup, login) build query URLs, parse the JSON replies,
 * and can copy an account into PreferenceStore so the app runs as that user. Screen helpers start
 * activities from the intents Robolectric records, return results between screens, and route
 * results to tabs hosted in BaseFrameActivity. View helpers tap controls, read text and find list
 * rows, offsetting adapter positions by header views. Because the looper is paused, callers must
 * idle or waitFor before reading anything the app posts to the main thread.
 */
package com.midatra;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.midatra.ui.BaseFrameActivity;
import com.midatra.util.PreferenceStore;

/** Base of the job tests: the app under Robolectric, talking to the stand-in server that .ci/run starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
	/**
	 * The midatra.server system property overrides this local default.
	 */
	public static final String SERVER = System.getProperty("midatra.server", "http://127.0.0.1:18765");

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (android-query delivers its replies there). */
	public static void waitFor(BooleanSupplier condition) {
		// Polls for up to 15 s: each round drains the main looper, checks, then sleeps 20 ms so
		// background threads can post replies for the next round.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Starts the activity that an intent names, as the system would, through its whole start-up. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// The class is loaded by name so setup() can take it through create, start, resume and
			// visible with the intent attached.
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

	/** The next started activity of that class, or with no class (a system screen) for null; others are skipped. */
	public static Intent nextOf(Class<? extends Activity> type) {
		// Each round pops one intent, so starts that do not match are consumed and lost. A null
		// type matches an intent without a component, such as an implicit system action.
		for (Intent i; (i = nextStarted()) != null;)
			if (type == null ? i.getComponent() == null : i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
		throw new AssertionError("not started: " + type);
	}

	/**
	 * Drains every pending start so that a later nextOf sees only what follows.
	 */
	public static void clearStarted() {
		while (nextStarted() != null);
	}

	public static BaseFrameActivity host() {
		return Robolectric.buildActivity(BaseFrameActivity.class).setup().get();
	}

	/**
	 * The tab's activity, checked to be the one on screen. Under Robolectric a tab is not a real child: it starts
	 * activities itself (its results come back through its own shadow) and its getParent() must be told the host.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T shown(BaseFrameActivity host, Class<T> tab) {
		// The local activity manager keys tabs by class name; the assertion checks that this tab's
		// decor view is the page the host's viewAnimator shows now.
		T child = (T) host.getLocalActivityManager().getActivity(tab.getName());
		assertSame(child.getWindow().getDecorView(), host.viewAnimator.getCurrentView());
		shadowOf(child).setParent(host);
		return child;
	}

	/** Hands a finished screen's result back to the screen that asked for it. */
	public static void giveBack(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// The child's own intent stands in as the request, paired with the result code and data it
		// set before finishing.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Delivers a result to a tab's child activity, as the system does through the host (Robolectric hands it to the host). */
	public static void tabResult(ActivityGroup host, Class<? extends Activity> tab, int request, int result, Intent data) throws Exception {
		// The hidden method is looked up on Activity but invoked on host, so the group's override
		// runs. The who string is the tab's class name, the same key the tab is held under. The
		// ComponentCaller parameter is resolved by name and passed null, so this needs an Android
		// level whose method takes these six arguments.
		ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult", ClassParameter.from(String.class, tab.getName()),
				ClassParameter.from(int.class, request), ClassParameter.from(int.class, result), ClassParameter.from(Intent.class, data),
				ClassParameter.from(Class.forName("android.app.ComponentCaller"), null), ClassParameter.from(String.class, "test"));
	}

	/** Reads a page of the stand-in server directly. */
	public static String fetch(String path) throws Exception {
		try (InputStream in = new URL(SERVER + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With \A as delimiter the whole body is one token; an empty body has no token and
			// gives "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	public static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Calls an endpoint as the given token's user. */
	public static JSONObject call(String path, String token, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(path).append("?tokenid=").append(token);
		// kv holds name, value pairs, and only the values are URL-encoded. For example, call("/x",
		// "t", "uid", "a b") fetches /x?tokenid=t&uid=a+b. An odd-length kv throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(enc(kv[i + 1]));
		return new JSONObject(fetch(q.toString()));
	}

	/** Calls an endpoint as the account of a sign-up or login reply. */
	public static JSONObject call(JSONObject as, String path, String... kv) throws Exception {
		return call(path, as.getString("tokenid"), kv);
	}

	public static String unique(String prefix) {
		// Keeps the last eight digits of nanoTime: 1234567890123 gives prefix + "67890123". Names
		// differ between calls, but two calls 100000000 ns apart could repeat.
		return prefix + Long.toString(System.nanoTime() % 100000000L);
	}

	/** Signs a new account up (third-party form, no SMS); returns the reply (tokenid, item). */
	public static JSONObject signup(String prefix) throws Exception {
		String name = unique(prefix);
		// The password is "pw" plus the same name, so a test can rebuild it; the name goes into
		// the URL unencoded.
		return new JSONObject(fetch("/Account/Signup?type=1&username=" + name + "&password=pw" + name));
	}

	/** Stores the prefs LoginCallback writes for a login reply: the app is logged in as that account. */
	public static JSONObject use(JSONObject reply) throws Exception {
		// getString throws JSONException if the reply lacks any of these fields, before tokenid is
		// written.
		JSONObject item = reply.getJSONObject("item");
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", item.getString("id"));
		prefs.putString("username", item.getString("username"));
		prefs.putString("user_pic", item.getString("headfilenameurl"));
		prefs.putString("user_Interests", item.getString("InterestItems"));
		prefs.putString("tokenid", reply.getString("tokenid"));
		return reply;
	}

	/** Signs a new account up and logs the app in as it; returns the user's JSON. */
	public static JSONObject newUser(String prefix) throws Exception {
		return use(signup(prefix)).getJSONObject("item");
	}

	/** Logs in through the server's Login as LoginActitity does (pwd = md5) and stores the prefs LoginCallback writes; returns the tokenid. */
	public static String login(String user, String md5) throws Exception {
		// user and md5 are placed in the query without encoding.
		return use(new JSONObject(fetch("/Account/Login?uid=" + user + "&pwd=" + md5))).getString("tokenid");
	}

	/** zhangsan (seed user 1, password 123456). */
	public static String login() throws Exception {
		return login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
	}

	/** The logged-in user's token. */
	public static String token() {
		return PreferenceStore.getInstance().getString("tokenid");
	}

	/** Text of the app's latest toast (ToastUtils' msg layout). */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Null until some toast has been shown; otherwise reads R.id.reg_tv from the toast's
		// custom view.
		return t == null ? null : text(t.getView(), R.id.reg_tv);
	}

	/** Taps a control and lets the screen lay out, as between two real taps. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs whatever the click posted to the paused main looper.
		idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view under root showing this text (for controls built in code, which have no id). */
	public static View byText(View root, String text) {
		// Depth-first and pre-order: a root is tested before its children, and children are
		// searched in index order, so the first match in layout order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Rows of the list's own adapter (a RefleshListView's header and footer rows left out). */
	public static int rows(ListView list) {
		// For example, 12 adapter rows with one header and one footer view give 10; a list with no
		// adapter gives 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Lays the list out and returns the row shown for the adapter's item at index. */
	public static View rowView(ListView list, int index) {
		// A fixed 480 by 4000 box makes the list build children for every position that fits; a
		// row below that height has no child, and getChildAt returns null for it.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Children are counted from the first visible position and include headers: with one
		// header and nothing scrolled, index 0 is child 1.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The text of a view in the row of the adapter's item at index (the list's headers skipped). */
	public static String rowText(AdapterView<?> list, int index, int id) {
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		// Builds a fresh row through the adapter with no convertView, so it works before layout.
		// Only ListView positions are shifted past headers.
		return text(list.getAdapter().getView(index + headers, null, list), id);
	}

	/** Taps the row of the adapter's item at index. */
	public static void tapRow(ListView list, int index) {
		int position = index + list.getHeaderViewsCount();
		// The click reports the header-shifted position and the id found there, as a real tap
		// passes them to the item listener.
		list.performItemClick(rowView(list, index), position, list.getItemIdAtPosition(position));
	}

	/** Taps the list's 加载更多 footer. */
	public static void loadMore(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
	}
}
