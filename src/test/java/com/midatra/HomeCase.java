package com.midatra;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.midatra.ui.BaseFrameActivity;
import com.midatra.util.PreferenceStore;

/** Shared steps of the tab host, home and post tests (H1–H12). */
public abstract class HomeCase extends AppTestCase {

	static BaseFrameActivity host() {
		return Robolectric.buildActivity(BaseFrameActivity.class).setup().get();
	}

	/**
	 * The tab's activity, checked to be the one on screen. Under Robolectric a tab is not a real child: it starts
	 * activities itself (its results come back through its own shadow) and its getParent() must be told the host.
	 */
	static Activity shown(BaseFrameActivity host, Class<?> tab) {
		Activity child = host.getLocalActivityManager().getActivity(tab.getName());
		assertSame(child.getWindow().getDecorView(), host.viewAnimator.getCurrentView());
		shadowOf(child).setParent(host);
		return child;
	}

	/** Taps a control and lets the screen lay out, as between two real taps. */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** waitFor, letting the app's clock run too (timed steps such as the banner flow's turn every 5 s). */
	static void waitTicking(BooleanSupplier condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return condition.getAsBoolean();
		});
	}

	/** Signs a new phone user up on the server (SMS code through /debug/lastcode) and logs them in; returns the name. */
	static String newUser() throws Exception {
		String n = String.format("%08d", System.nanoTime() % 100000000), mobile = "139" + n, name = "h" + n;
		fetch("/Account/SendSmsCode?mo=" + mobile);
		String code = new JSONObject(fetch("/debug/lastcode?mobile=" + mobile)).getString("code");
		fetch("/Account/Signup?mobile=" + mobile + "&code=" + code + "&username=" + name + "&password=" + PASSWORD);
		login(name, PASSWORD);
		return name;
	}

	/** Posts an article of the logged-in user straight to the server; returns its title. */
	static String newPost(String classz, String title) throws Exception {
		title += System.nanoTime();
		fetch("/ArticleInfo/SaveInfo?classz=" + classz + "&showurl=http://example.com/" + classz + "&tokenid="
				+ PreferenceStore.getInstance().getString("tokenid") + "&Title=" + enc(title));
		return title;
	}

	/** fetch, for use inside a waitFor condition. */
	static String read(String path) {
		try {
			return fetch(path);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static final String PASSWORD = "e10adc3949ba59abbe56e057f20f883e";

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Text of the app's latest toast (ToastUtils' msg layout). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.reg_tv)).getText().toString();
	}

	/** Rows of a RefleshListView's adapter (its own header and footer rows left out). */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String rowText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	static boolean anyRow(ListView list, int id, String text) {
		for (int i = 0; i < rows(list); i++)
			if (text.equals(rowText(list, i, id))) return true;
		return false;
	}

	static void tapRow(ListView list, int i) {
		list.performItemClick(row(list, i), list.getHeaderViewsCount() + i, i);
	}

	/** Pulls the list down by finger, in small moves, far enough to refresh and lets go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 330; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 330, 0));
	}

	/** Whether the list's header says 正在刷新... (a load it started has not answered yet). */
	static boolean refreshing(ListView list) {
		ViewGroup header = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		return "正在刷新...".equals(((TextView) header.getChildAt(1)).getText().toString());
	}

	/** Taps the list's 加载更多 footer. */
	static void more(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** The first view under root showing this text (for controls built in code, which have no id). */
	static View byText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
