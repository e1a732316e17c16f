package com.midatra.ui;

import com.midatra.AppTestCase;
import com.midatra.R;

import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midatra.util.PreferenceStore;

/** Shared steps of the profile, circle, chat and settings tests: fresh accounts on the stand-in server, rows, toasts. */
public abstract class ProfileCase extends AppTestCase {

	/** Signs a new account up (third-party form, no SMS); returns the reply (tokenid, item). */
	static JSONObject signup(String prefix) throws Exception {
		String name = prefix + System.nanoTime() % 100000000;
		return new JSONObject(fetch("/Account/Signup?type=1&username=" + name + "&password=pw" + name));
	}

	/** Stores the prefs LoginCallback writes for a login reply: the app is logged in as that account. */
	static JSONObject use(JSONObject reply) throws Exception {
		JSONObject item = reply.getJSONObject("item");
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.putString("uid", item.getString("id"));
		prefs.putString("username", item.getString("username"));
		prefs.putString("user_pic", item.getString("headfilenameurl"));
		prefs.putString("user_Interests", item.getString("InterestItems"));
		prefs.putString("tokenid", reply.getString("tokenid"));
		return reply;
	}

	static String id(JSONObject reply) throws Exception {
		return reply.getJSONObject("item").getString("id");
	}

	/** Calls an endpoint as the given account. */
	static JSONObject call(JSONObject as, String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(path).append("?tokenid=").append(as.getString("tokenid"));
		for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		return new JSONObject(fetch(q.toString()));
	}

	/** Lays the list out and returns the row view of the adapter's item at index. */
	static View row(ListView list, int index) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Rows of the list's own adapter (without the list's header and footer). */
	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the row of the adapter's item at index. */
	static void tapRow(ListView list, int index) {
		View v = row(list, index);
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(v, position, 0);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Clicks the first view under root that shows the text (e.g. a popup's button). */
	static boolean clickText(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (clickText(((ViewGroup) root).getChildAt(i), label)) return true;
		return false;
	}

	/** Writes a real w x h picture (PNG or JPEG by the name, made with the JDK) and returns its file. */
	static File picture(File dir, String name, int w, int h) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < w * h; i++) image.setRGB(i % w, i / w, (i % w) * 0x010203 + name.length());
		ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", f);
		return f;
	}

	/** The device's picture store (MediaStore's "media" provider) holding the given files: {file, mime, modified seconds}. */
	public static class Media extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<>();

		static void install(Object[]... files) {
			rows.clear();
			rows.addAll(Arrays.asList(files));
			Robolectric.setupContentProvider(Media.class, "media");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			rows.sort((x, y) -> Long.compare((Long) y[2], (Long) x[2]));
			for (Object[] r : rows)
				if (args == null || args[0].equals(r[1])) {
					File f = (File) r[0];
					c.addRow(new Object[] { f.getPath(), f.getName(), r[2], f.getParentFile().getName() });
				}
			return c;
		}

		/** The media scanner (a file:// camera output is scanned first) answers with the file it was given. */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Lays a grid out and returns the cell of item index. */
	static View cell(GridView grid, int index) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 4000);
		return grid.getChildAt(index - grid.getFirstVisiblePosition());
	}

	static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Hands a result to a tab of the tab host, as the system does for a tab that asked (request codes go through the host). */
	static void giveBack(ActivityGroup host, Class<?> tab, int requestCode, int resultCode, Intent data) throws Exception {
		ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult", ClassParameter.from(String.class, tab.getName()),
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
				ClassParameter.from(Class.forName("android.app.ComponentCaller"), null), ClassParameter.from(String.class, "test"));
	}

	/** Text of the app's latest toast (ToastUtils' msg layout). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : text(t.getView(), R.id.reg_tv);
	}

	/** The next started activity of that class, or with no class (a system screen) for null; others are skipped. */
	static Intent nextOf(Class<? extends Activity> type) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (type == null ? i.getComponent() == null : i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
		throw new AssertionError("not started: " + type);
	}
}
