/*
 * Checks the 发现 tab behind the login gate. With uid emptied, tapping search opens NotLoginActivtiy
 * with falg "6". Once a result carrying that flag reaches the tab, search opens. The circle, topic
 * (tid "1") and settings entries then open their own screens.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.content.Intent;

import com.midatra.ui.BaseCricleFrgmentActivity;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.CircleActivity;
import com.midatra.ui.LookActivity;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.SearchActivity;
import com.midatra.ui.Setting;
import com.midatra.util.PreferenceStore;

/** L1: the 发现 tab's entries behind the login gate. */
public class DiscoverTest extends AppTestCase {

	@Test
	public void discoverTabGatesThenOpensItsEntries() throws Exception {
		// An empty uid counts as logged out, so the first search tap has to go through the gate.
		PreferenceStore.getInstance().putString("uid", "");
		BaseFrameActivity host = host();
		click(host, R.id.tabLook);
		LookActivity look = shown(host, LookActivity.class);
		look.findViewById(R.id.layout_search).performClick();
		Intent gate = nextOf(NotLoginActivtiy.class);
		assertEquals("6", gate.getStringExtra("falg"));
		login();
		// the login screen answers request 4 with result 4; the host hands it to the tab that asked
		tabResult(host, LookActivity.class, 4, 4, new Intent().putExtra("falg", "6"));
		// Search starts only after the result with falg "6" is handed back, so the flag decides
		// which entry resumes.
		nextOf(SearchActivity.class);
		look.findViewById(R.id.layout_circle_em).performClick();
		nextOf(CircleActivity.class);
		look.findViewById(R.id.layout_look_topic).performClick();
		// The topic entry passes tid "1" to the screen it opens.
		assertEquals("1", nextOf(BaseCricleFrgmentActivity.class).getStringExtra("tid"));
		look.findViewById(R.id.icon_Setting).performClick();
		nextOf(Setting.class);
	}
}
