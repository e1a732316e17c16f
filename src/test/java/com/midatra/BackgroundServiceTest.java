/*
 * Tests the app's background work end to end against the server. It covers the DataService poll
 * that shows the message dot or logs out on a dead token, and push broadcasts that open a post
 * directly or through the tab host. It also covers UpdateService downloading a published version
 * and reporting through its notification, and Setting's share popup sending to each platform.
 * onTop fakes the ActivityManager task list that foreground checks read. startFramePolling hands
 * the service intent the host requested to a real service instance. stopPolling restores the
 * static interval and interrupts leftover poll threads so one test's polling cannot reach the
 * next.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.midatra.service.DataService;
import com.midatra.service.UpdateService;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.ui.PostDeailActivity;
import com.midatra.ui.Setting;
import com.midatra.util.CommonUtils;
import com.midatra.util.SharePopupMenu;
import com.midatra.util.PreferenceStore;

/** B1 poll and red dot, B2 push opening a post, B3 update download, B5 share popup. */
public class BackgroundServiceTest extends AppTestCase {
	final Application app = RuntimeEnvironment.getApplication();

	/** Makes the app own (or not own) the top task, as isAppOnTop / isAppInForeground read it. */
	void onTop(boolean top) {
		// Only the single task's topActivity is set: package com.midatra counts as the app on top,
		// any other package as not.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(top ? "com.midatra" : "com.other", "X");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Waits for an activity start of the given class, skipping the others. */
	static Intent waitStarted(Class<?> type) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each round drains all queued starts and keeps the last one of the wanted class;
			// starts of other classes are dropped.
			for (Intent i; (i = nextStarted()) != null;)
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** Starts the tab host while logged in, then runs the DataService it asked for with an interval that is over at once. */
	BaseFrameActivity startFramePolling() {
		onTop(true);
		// reminderInterval is static, so it persists across tests until stopPolling sets it back.
		DataService.reminderInterval = -1;
		BaseFrameActivity frame = host();
		// Robolectric only records the service the host asked for; the test builds it from that
		// intent and sends one start command itself.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DataService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DataService.class, service).create().startCommand(0, 1);
		return frame;
	}

	@After
	public void stopPolling() {
		DataService.reminderInterval = 1000 * 60;
		// Any thread with a PollRunnable frame on its stack is interrupted, so its polling cannot
		// touch the next test's prefs or activities.
		Thread.getAllStackTraces().forEach((t, stack) -> {
			for (StackTraceElement e : stack) if (e.getClassName().endsWith("PollRunnable")) t.interrupt();
		});
	}

	@Test
	public void pollShowsRedDotForUnreadMessage() throws Exception {
		newUser("poll");
		// Logs in a second seeded account straight through the server so it can message the new
		// user.
		String lisi = new JSONObject(fetch("/Account/Login?uid=lisi&pwd=c33367701511b4f6020ec61ded352059")).getString("tokenid");
		fetch("/Message/SendMessage?tokenid=" + lisi + "&content=hi&uid=" + PreferenceStore.getInstance().getString("uid"));
		BaseFrameActivity frame = startFramePolling();
		// Hidden right after start-up; it turns visible only once a poll reply has reached the
		// main looper.
		assertEquals(View.GONE, frame.findViewById(R.id.imageHidden).getVisibility());
		waitFor(() -> frame.findViewById(R.id.imageHidden).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pollCountThatIsNoIntCountsAsNone() {
		// Input that is not an int-sized whole number, such as a fraction or a value past
		// Integer.MAX_VALUE, gives 0.
		assertEquals(0, CommonUtils.toIntOrZero("1.5"));
		assertEquals(0, CommonUtils.toIntOrZero("99999999999"));
	}

	@Test
	public void pollWithTokenEndedElsewhereLogsOut() throws Exception {
		login();
		// A token the server never issued, so the first poll is refused.
		PreferenceStore.getInstance().putString("tokenid", "ended" + System.nanoTime());
		startFramePolling();
		Intent choice = waitStarted(NotLoginActivtiy.class);
		assertTrue((choice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from the service
		assertEquals("", PreferenceStore.getInstance().getString("uid"));
	}

	/** Broadcasts an opened push notification for post 1 (by 张三) and returns the activity MyReceiver starts. */
	Intent openPush() {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
				.putExtra(JPushInterface.EXTRA_ALERT, "新帖").putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"1\",\"sn\":\"11\"}"));
		// Lets the receiver handle the broadcast; the next queued start is then whatever it
		// launched.
		idle();
		return nextStarted();
	}

	static void assertPostShown(Intent post) {
		assertEquals(PostDeailActivity.class.getName(), post.getComponent().getClassName());
		PostDeailActivity detail = (PostDeailActivity) start(post);
		// The field is filled only after the post's reply arrives, and shows the seeded author's
		// name.
		waitFor(() -> "张三".equals(text(detail, R.id.detail_description)));
	}

	@Test
	public void pushOpenedInForegroundShowsThePost() {
		onTop(true);
		assertPostShown(openPush());
	}

	@Test
	public void pushOpenedInBackgroundShowsThePostThroughTheTabHost() {
		onTop(false);
		Intent frame = openPush();
		assertEquals(BaseFrameActivity.class.getName(), frame.getComponent().getClassName());
		// Compared for equality, not as a mask: exactly these two flags and no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, frame.getFlags());
		start(frame);
		// The host started above must in turn launch the detail screen for the same post.
		assertPostShown(waitStarted(PostDeailActivity.class));
	}

	/** Runs UpdateService as that intent starts it and returns its notification's status text once the download has ended. */
	String download(Intent intent) {
		// Marked mounted so the service writes the file to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildIntentService(UpdateService.class, intent).create().startCommand(0, 1);
		String[] lines = new String[2];
		waitFor(() -> {
			Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
			View view;
			// apply throws while no notification has been posted or while the service is still
			// changing it; that round then counts as not done.
			try { view = n.contentView.apply(app, null); } catch (RuntimeException e) { return false; } // none yet, or the download is still writing it
			lines[0] = text(view, R.id.baifenbi);
			lines[1] = text(view, R.id.title);
			// Both the finished and the failed texts begin with 下载, so either one ends the wait.
			return lines[0].startsWith("下载");
		});
		// For example, "Midatra下载|下载完成点击安装": title first, then status.
		return lines[1] + "|" + lines[0];
	}

	/** Setting's 检查更新 while midatra.update publishes that version; returns the service it started, or null. */
	Intent checkForUpdate(String published) {
		System.setProperty("midatra.update", published);
		try {
			click(Robolectric.buildActivity(Setting.class).setup().get(), R.id.setting_checkversion);
		} finally {
			// The property is only needed while the click's check runs; clearing it in finally
			// keeps later tests from seeing an update.
			System.clearProperty("midatra.update");
		}
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void updateCheckStartsTheDownloadWithProgressThenOffersInstall() {
		// A published version equal to the installed 1.0 starts no service.
		assertNull(checkForUpdate("1.0," + SERVER + "/download/midatra.apk")); // the app's own version
		Intent update = checkForUpdate("2.0," + SERVER + "/download/midatra.apk");
		assertEquals(SERVER + "/download/midatra.apk", update.getStringExtra("apkpath"));
		assertEquals("2.0", update.getStringExtra("apkversion"));
		assertEquals("Midatra下载|下载完成点击安装", download(update));
		// The file is named after the published version, and its full 200000-byte length shows the
		// download was not cut short.
		File apk = new File(Environment.getExternalStorageDirectory(), "app/download/Midatra2.0.apk");
		assertEquals(200000, apk.length());
		// Once the download ends, the service asks for a view of the saved file, which is the
		// install step.
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	@Test
	public void updateServiceShowsFailureWhenTheFileIsMissing() {
		assertEquals("Midatra|下载失败", download(new Intent(app, UpdateService.class).putExtra("apkpath", SERVER + "/no/midatra.apk")));
	}

	@Test
	public void settingSharesToEachTargetAndToastsTheResult() {
		// Set back by reflection so that the tap below opens a popup.
		ReflectionHelpers.setStaticField(SharePopupMenu.class, "showCount", 0); // a share popup another test left open
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		int[] targets = {R.id.share_sina, R.id.share_qq, R.id.share_tentcent, R.id.share_renren, R.id.share_weixin, R.id.share_weixin_pyq,
				R.id.share_weixin_facourite};
		// The three arrays are aligned by index: tapping targets[i] must share to platforms[i] and
		// toast toasts[i].
		String[] platforms = {"SinaWeibo", "QZone", "TencentWeibo", "Renren", "Wechat", "WechatMoments", "WechatFavorite"};
		String[] toasts = {"分享成功!", null, "分享成功!", "分享成功!", "正在分享...", "正在分享...", "正在收藏..."};
		for (int i = 0; i < targets.length; i++) {
			setting.findViewById(R.id.setting_shareui).performClick();
			PopupWindow popup = popup();
			int shown = ShadowToast.shownToastCount();
			// Cleared each round so only this tap's share is read.
			Platform.lastShared = null;
			popup.getContentView().findViewById(targets[i]).performClick();
			assertFalse(popup.isShowing());
			HashMap<String, Object> shared = Platform.lastShared;
			assertEquals(platforms[i], shared.get("platform"));
			assertEquals("同城分享", shared.get("title"));
			assertTrue(((String) shared.get("text")).startsWith("和同城的人一起分享身边的新鲜事："));
			assertNull(shared.get("imageUrl"));
			if (toasts[i] == null) continue; // QZone only logs
			// Waits on the shown count rather than the latest text, because the previous round's
			// toast may already match.
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(toasts[i], toast());
		}
		// the SDK's callback threads end once their toasts are handed to the main thread
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(e -> e.getClassName().endsWith("ShareCallback")));
	}
}
