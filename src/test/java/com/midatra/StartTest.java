/*
 * Starts the launcher IsFirstUsed with different stored first-use flags and follows the intents it
 * fires, covering the guide, city choice and splash paths. follow starts each screen it reaches
 * and saves a PNG of it. screenshot measures and lays out the decor view at a fixed 480 by 800,
 * because views here have no size until laid out, and NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.midatra.ui.ChooseCity;
import com.midatra.ui.Guide;
import com.midatra.ui.IsFirstUsed;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.WecomAcitivity;
import com.midatra.util.PreferenceStore;

/** S1, S2 (skip, and the last page's city choice) and the README's start: the launcher's flow, with a screenshot of each screen it reaches. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

	static Activity follow(Intent intent) {
		Activity activity = start(intent);
		screenshot(activity);
		return activity;
	}

	static void screenshot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Files go to target/screens, named by the activity's simple class name, so a later shot
		// of the same class overwrites an earlier one.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void firstUseShowsGuideAndSkipLeadsToLoginChoice() {
		// An empty is_firstused marks a first use, which sends the launcher to the guide; skipping
		// sets it to "1".
		PreferenceStore.getInstanceWithContext(RuntimeEnvironment.getApplication()).putString("is_firstused", "");
		Robolectric.buildActivity(IsFirstUsed.class).setup();
		Intent guide = nextStarted();
		assertEquals(Guide.class.getName(), guide.getComponent().getClassName());
		Activity activity = follow(guide);
		activity.findViewById(R.id.testBtn).performClick();
		assertEquals("1", PreferenceStore.getInstance().getString("is_firstused"));
		Intent next = nextStarted();
		assertEquals(NotLoginActivtiy.class.getName(), next.getComponent().getClassName());
		follow(next);
	}

	@Test
	public void touchingTheLastGuidePageChoosesTheCity() {
		PreferenceStore prefs = PreferenceStore.getInstanceWithContext(RuntimeEnvironment.getApplication());
		prefs.putString("is_firstused", "");
		Robolectric.buildActivity(IsFirstUsed.class).setup();
		Activity guide = start(nextStarted());
		ViewPager pager = guide.findViewById(R.id.pager);
		// Index 2 is the last guide page, and it is set without animation so the touch below lands
		// on it at once.
		pager.setCurrentItem(2, false);
		View root = guide.getWindow().getDecorView();
		// The pager needs a layout before the touch at 240,400, the centre of 480 by 800, can hit
		// it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough to start the city chooser.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 400, 0));
		Intent choose = nextStarted();
		assertEquals(ChooseCity.class.getName(), choose.getComponent().getClassName());
		Activity chooser = follow(choose);
		tapRow((ListView) chooser.findViewById(R.id.cityListView), 0); // 热-广州市
		// Handing the chooser's result back to the guide stores the city and the first-use flag,
		// and the guide then moves on to the login choice.
		giveBack(chooser, guide);
		assertEquals("广州市", prefs.getString("cityname"));
		assertEquals("1", prefs.getString("is_firstused"));
		assertEquals(NotLoginActivtiy.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void laterStartsShowSplashThenLoginChoice() {
		PreferenceStore.getInstanceWithContext(RuntimeEnvironment.getApplication()).putString("is_firstused", "1");
		PreferenceStore.getInstance().clearCredentials(); // no stored uid: the splash leads to the login choice
		Robolectric.buildActivity(IsFirstUsed.class).setup();
		Intent splash = nextStarted();
		assertEquals(WecomAcitivity.class.getName(), splash.getComponent().getClassName());
		follow(splash);
		// Advancing the main looper by ten seconds lets the splash's delayed step run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = nextStarted();
		assertEquals(NotLoginActivtiy.class.getName(), next.getComponent().getClassName());
		follow(next);
	}
}
