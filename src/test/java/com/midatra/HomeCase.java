package com.midatra;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.midatra.ui.BaseFrameActivity;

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

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Text of the app's latest toast (ToastUtils' msg layout). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.reg_tv)).getText().toString();
	}
}
