/*
 * Checks DataService's reminder poll and two date formatters against the current clock. The poll
 * test replaces the service's AQuery client with one that records each requested URL instead of
 * sending it. It also sets ActivityManager's reported top task to decide when the poll may ask.
 */
package com.midatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.midatra.AppTestCase;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.DateUtils;
import com.midatra.util.PreferenceStore;

/** The rules the background jobs and the lists rest on: the poll's interval and the dates the lists show. */
public class BackgroundRulesTest extends AppTestCase {

	@Test
	public void pollAsksOnlyWhileTheAppIsOnTopAndTheIntervalIsOver() throws Exception {
		DataService service = Robolectric.buildService(DataService.class).create().get();
		PreferenceStore.getInstanceWithContext(service).putString("tokenid", "t1");
		List<String> asked = new ArrayList<String>();
		// The override keeps each call off the network. The recorded string carries the token and
		// row count, so the assertion checks the parameters too.
		service.ajaxClient = new AQuery(service) {
			@Override
			public <K> AQuery ajax(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
				asked.add(url + "?tokenid=" + params.get("tokenid") + "&rows=" + params.get("rows"));
				return this;
			}
		};
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// A 1.5 second interval keeps the sleep short, and finally restores the 60 second default
		// for other tests.
		DataService.reminderInterval = 1500;
		try {
			task.topActivity = new ComponentName("com.midatra", "X");
			service.pollReminder(); // interval since onCreate not over yet
			// Sleeping 1600 ms passes the 1500 ms interval counted from onCreate.
			Thread.sleep(1600);
			task.topActivity = new ComponentName("com.other", "X");
			service.pollReminder(); // over, but another app is on top
			task.topActivity = new ComponentName("com.midatra", "X");
			service.pollReminder(); // asks
			service.pollReminder(); // the interval starts again
			// Only the third poll asks, sending one URL with the token stored above and 1000 rows.
			assertEquals(Collections.singletonList(ApiUrls.newMessageUrl + "?tokenid=t1&rows=1000"), asked);
		} finally {
			DataService.reminderInterval = 1000 * 60;
		}
	}

	@Test
	public void postTimesShowTodayYesterdayOrTheDate() {
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
		assertEquals("今天" + new SimpleDateFormat("HH:mm").format(new Date(now)), CommonUtils.formatDateTimeString(full.format(new Date(now))));
		assertEquals("昨天" + new SimpleDateFormat("HH:mm").format(new Date(now - day)),
				CommonUtils.formatDateTimeString(full.format(new Date(now - day))));
		// An older timestamp shows only its day part, and input without a time part returns null.
		assertEquals("2024-05-01", CommonUtils.formatDateTimeString("2024-05-01 09:30:00"));
		assertNull(CommonUtils.formatDateTimeString("2024-05-01"));
	}

	@Test
	public void favouriteDatesShowTodayOrMonthAndDay() {
		SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date now = new Date();
		assertEquals("今天", DateUtils.formatRelativeDate(minutes.format(now)));
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1); // same month and day: not today
		// A date from a year ago, with the same month and day, shows as month and day only.
		assertEquals(new SimpleDateFormat("MM-dd").format(lastYear.getTime()), DateUtils.formatRelativeDate(minutes.format(lastYear.getTime())));
	}
}
