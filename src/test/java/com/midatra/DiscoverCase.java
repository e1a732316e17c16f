package com.midatra;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.midatra.util.PreferenceStore;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/** Shared steps of the Discover/Search tests: fresh accounts on the stand-in server, tab children, list rows. */
public abstract class DiscoverCase extends AppTestCase {

	/** Signs a new account up (third-party form, no SMS) and logs it in as the app does; returns the user's JSON. */
	static JSONObject newUser(String prefix) throws Exception {
		String name = prefix + System.nanoTime() % 100000000;
		JSONObject reply = new JSONObject(fetch("/Account/Signup?type=1&username=" + name + "&password=pw" + name));
		login(name, "pw" + name);
		return reply.getJSONObject("item");
	}

	/** The logged-in user's token. */
	static String token() {
		return PreferenceStore.getInstance().getString("tokenid");
	}

	/** Calls an endpoint as the given token's user. */
	static JSONObject call(String path, String token, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(path).append("?tokenid=").append(token);
		for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		return new JSONObject(fetch(q.toString()));
	}

	/** The next started activity of that class (earlier ones, e.g. side screens, are skipped). */
	static Intent nextOf(Class<? extends Activity> type) {
		for (Intent i; (i = nextStarted()) != null;)
			if (i.getComponent().getClassName().equals(type.getName())) return i;
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	static void clearStarted() {
		while (nextStarted() != null);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T child(ActivityGroup host, Class<T> type) {
		return (T) host.getLocalActivityManager().getActivity(type.getName());
	}

	/** Delivers a result to a tab's child activity, as the system does through the host (Robolectric hands it to the host). */
	static void tabResult(ActivityGroup host, Class<? extends Activity> tab, int request, int result, Intent data) throws Exception {
		Class<?> caller = Class.forName("android.app.ComponentCaller");
		java.lang.reflect.Method m = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, caller, String.class);
		m.setAccessible(true);
		m.invoke(host, tab.getName(), request, result, data, null, "test");
	}

	/** Lays the list out and returns the row shown for the adapter's item at index. */
	static View rowView(ListView list, int index) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Taps the row of the adapter's item at index. */
	static void tapRow(ListView list, int index) {
		list.performItemClick(rowView(list, index), index + list.getHeaderViewsCount(), 0);
	}

	/** The text of a view in the row of the adapter's item at index (the list's headers skipped). */
	static String rowText(AdapterView<?> list, int index, int id) {
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		View row = list.getAdapter().getView(index + headers, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The number of the adapter's items (headers and footers not counted). */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's 加载更多 footer. */
	static void loadMore(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** The text of the app's last toast (ToastUtils puts it in a custom view). */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.reg_tv)).getText().toString();
	}
}
