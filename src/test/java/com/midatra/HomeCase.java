package com.midatra;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** Shared steps of the tab host, home and post tests (H1–H12). */
public abstract class HomeCase extends AppTestCase {

	/** waitFor, letting the app's clock run too (timed steps such as the banner flow's turn every 5 s). */
	static void waitTicking(BooleanSupplier condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return condition.getAsBoolean();
		});
	}

	/** Posts an article of the logged-in user straight to the server; returns its title. */
	static String newPost(String classz, String title) throws Exception {
		title += System.nanoTime();
		fetch("/ArticleInfo/SaveInfo?classz=" + classz + "&showurl=http://example.com/" + classz + "&tokenid=" + token() + "&Title=" + enc(title));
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

	static boolean anyRow(ListView list, int id, String text) {
		for (int i = 0; i < rows(list); i++)
			if (text.equals(rowText(list, i, id))) return true;
		return false;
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

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
