package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.HomePageActicity;
import com.midatra.ui.LookActivity;
import com.midatra.ui.Mine;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.ShareCircleActivity;
import com.midatra.util.PreferenceStore;

/** H1–H6: the tab host and the Home tab. */
public class HomeTabTest extends AppTestCase {

	static BaseFrameActivity host() {
		return Robolectric.buildActivity(BaseFrameActivity.class).setup().get();
	}

	/** Taps a control and lets the screen lay out, as between two real taps. */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab's activity, checked to be the one on screen. */
	static Activity shown(BaseFrameActivity host, Class<?> tab) {
		Activity child = host.getLocalActivityManager().getActivity(tab.getName());
		assertSame(child.getWindow().getDecorView(), host.viewAnimator.getCurrentView());
		return child;
	}

	@Test
	public void tabsSwitchMineAsksForLoginAndBroadcastsUpdateTheBar() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", "");
		prefs.putString("tokenid", "");
		prefs.putString("cityname", "北京市");
		BaseFrameActivity host = host();
		shown(host, HomePageActicity.class);
		assertEquals("北京", ((TextView) host.findViewById(R.id.tHome)).getText().toString());
		click(host, R.id.tabShare);
		shown(host, ShareCircleActivity.class);
		click(host, R.id.tabLook);
		shown(host, LookActivity.class);
		click(host, R.id.tabMine);
		shown(host, LookActivity.class);
		Intent gate = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(NotLoginActivtiy.class.getName(), gate.getComponent().getClassName());
		assertEquals("7", gate.getStringExtra("falg"));
		login();
		shadowOf(host).receiveResult(gate, 4, new Intent().putExtra("falg", "7"));
		shadowOf(Looper.getMainLooper()).idle();
		shown(host, Mine.class);
		click(host, R.id.tabHome);
		shown(host, HomePageActicity.class);

		prefs.putString("cityname", "上海市");
		host.sendBroadcast(new Intent("cn.Midatra.cictyupdate"));
		host.sendBroadcast(new Intent("cn.Midatra.ponitupdate").putExtra("isShow", true));
		waitFor(() -> host.findViewById(R.id.imageHidden).getVisibility() == View.VISIBLE);
		assertEquals("上海", ((TextView) host.findViewById(R.id.tHome)).getText().toString());
	}
}
