/*
 * Shared helpers for the profile and circle tests. They read an account's id from a reply, draw
 * real picture files with the JDK and lay a grid out to reach a cell. They also read a URL's bytes
 * and provide a fake "media" content provider. Media keeps its rows in a static list that install
 * replaces and registers. query serves those rows newest first, optionally filtered by mime type.
 */
package com.midatra.ui;

import com.midatra.AppTestCase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

/** Shared steps of the profile, circle, chat and settings tests: account ids, pictures and the device's picture store. */
public abstract class ProfileCase extends AppTestCase {

	static String id(JSONObject reply) throws Exception {
		// Replies carry the account under "item"; a reply without it throws JSONException.
		return reply.getJSONObject("item").getString("id");
	}

	/** Writes a real w x h picture (PNG or JPEG by the name, made with the JDK) and returns its file. */
	static File picture(File dir, String name, int w, int h) throws Exception {
		// Parent folders are created as needed, and an existing file of the same name is
		// overwritten.
		dir.mkdirs();
		File f = new File(dir, name);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// Each pixel's colour is its column times 0x010203 plus the name's length. For "a1.jpg" (6
		// chars), column 1 gives 0x010209 on every row.
		for (int i = 0; i < w * h; i++) image.setRGB(i % w, i / w, (i % w) * 0x010203 + name.length());
		// Any name not ending in ".png" is written as JPEG, whatever its suffix.
		ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", f);
		return f;
	}

	/** The device's picture store (MediaStore's "media" provider) holding the given files: {file, mime, modified seconds}. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so it is shared by every provider instance and carries over between tests until
		 * install clears it.
		 */
		static final List<Object[]> rows = new ArrayList<>();

		static void install(Object[]... files) {
			rows.clear();
			rows.addAll(Arrays.asList(files));
			// Registered under the authority "media", so queries to that authority reach this
			// class.
			Robolectric.setupContentProvider(Media.class, "media");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			// Sorts the shared list in place, largest modified time first. With 100 and 200, the
			// 200 row is returned first.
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
		// An exact 480x4000 size is big enough for the tests' few cells to be laid out as
		// children.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 4000);
		// Children are indexed from the first visible position, so index is shifted by it.
		return grid.getChildAt(index - grid.getFirstVisiblePosition());
	}

	/**
	 * Reads the whole body served at url, for example an uploaded avatar, and closes the stream.
	 */
	static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
