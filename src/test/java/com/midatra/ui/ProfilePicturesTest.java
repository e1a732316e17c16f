/*
 * Covers the picture folder list and a folder's grid, reached through the album entry of a picture
 * menu. It also covers ImageRotate's pinch zoom, quarter turn and save. album() taps a control,
 * picks 从相册选择 in the dialog and returns the folder-list intent. touch() builds raw multi-finger
 * MotionEvents, and scale() reads the zoom back from the view's matrix whatever the rotation.
 */
package com.midatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.midatra.R;
import com.midatra.util.PreferenceStore;

/** L15: picture folders and a folder's grid (album of the profile cover), and ImageRotate's rotate, zoom and save. */
public class ProfilePicturesTest extends ProfileCase {

	/**
	 * The menu is looked up in the latest dialog, so it must be the one the tapped control just
	 * opened.
	 */
	static Intent album(Activity from, int control) {
		from.findViewById(control).performClick();
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		return nextOf(PhotoListActivity.class);
	}

	@Test
	public void foldersNewestFirstWithCountsAndAFoldersGrid() throws Exception {
		use(signup("pp"));
		Mine mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		Intent albumIntent = album(mine, R.id.img_desc);
		// the harmless mistake: no SD card in the device
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Only create() runs, and with no card mounted the activity toasts and finishes there.
		PhotoListActivity none = Robolectric.buildActivity(PhotoListActivity.class, albumIntent).create().get();
		assertEquals("无SD卡", toast());
		assertTrue(none.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		File camera = new File(root, "DCIM/Camera"), shots = new File(root, "Pictures/Shots");
		// The asserted counts (2) and (1) match the JPEG rows only: Camera holds f1 and f3, while
		// Shots holds f2 and the PNG f4. Camera, holding the newest JPEG (300), comes first.
		Media.install(new Object[] { picture(camera, "f1.jpg", 64, 48), "image/jpeg", 100L },
				new Object[] { picture(shots, "f2.jpg", 64, 48), "image/jpeg", 200L },
				new Object[] { picture(camera, "f3.jpg", 48, 64), "image/jpeg", 300L },
				new Object[] { picture(shots, "f4.png", 48, 48), "image/png", 400L });
		PhotoListActivity folders = (PhotoListActivity) start(albumIntent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(2, rows(folders.listView));
		assertEquals(View.GONE, folders.emptyView.getVisibility());
		assertEquals("Camera", text(rowView(folders.listView, 0), R.id.name));
		assertEquals("(2)", text(rowView(folders.listView, 0), R.id.count));
		assertEquals("(1)", text(rowView(folders.listView, 1), R.id.count));
		tapRow(folders.listView, 0);
		Intent gridIntent = nextOf(PhotoDetailsActivity.class);
		// The grid's intent carries the folder's count as the string "2", and isAddOne true.
		assertEquals("2", gridIntent.getStringExtra("num"));
		assertTrue(gridIntent.getBooleanExtra("isAddOne", false));
		PhotoDetailsActivity grid = (PhotoDetailsActivity) start(gridIntent);
		// The grid holds exactly the folder's two pictures.
		assertEquals(2, ((GridView) grid.findViewById(R.id.photolist)).getAdapter().getCount());
		grid.findViewById(R.id.back).performClick();
		assertTrue(grid.isFinishing());
		folders.findViewById(R.id.back).performClick();
		assertTrue(folders.isFinishing());
	}

	/**
	 * Coordinates come as x,y pairs, so 4 values make 2 pointers, with ids 0 and 1 in order.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant. Meta state, buttons, device, edge flags,
		// source and flags are 0, and both precisions are 1.
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float scale(ImageRotate rotate) {
		float[] v = new float[9];
		rotate.matrix.getValues(v);
		// After a quarter turn the zoom sits in the skew entries, not the scale entries. Taking
		// the larger absolute value reads it either way.
		return Math.max(Math.abs(v[Matrix.MSCALE_X]), Math.abs(v[Matrix.MSKEW_X]));
	}

	@Test
	public void imageRotateTurnsZoomsWithinLimitsAndSaves() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File pic = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "r1.jpg", 300, 200);
		VotePostActvity vote = Robolectric.buildActivity(VotePostActvity.class).setup().get();
		Intent albumIntent = album(vote, R.id.vote_planA);
		// Setting "picpath" by hand replaces the album pick before 201 is delivered to the vote
		// screen.
		PreferenceStore.getInstance().putString("picpath", pic.getPath()); // what the album's pick leaves
		shadowOf(vote).receiveResult(albumIntent, 201, null);
		Intent rotateIntent = nextOf(ImageRotate.class);
		ImageRotate rotate = (ImageRotate) start(rotateIntent);
		// The loaded bitmap keeps the source's 300x200 size.
		assertEquals(300, rotate.bitmap.getWidth());

		View image = rotate.imageView;
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger lands at (200,100), so the fingers start 100 px apart.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// Moving it to 250 makes the gap 150 px, and 150/100 gives 1.5x.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
		assertEquals(1.5f, scale(rotate), 0.01f);
		// The gap is now 300 px, so 3x is asked for; the assertion shows the scale ends at 1.0.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 400, 100)); // 3x is past the 2x limit
		assertEquals(1.0f, scale(rotate), 0.01f);
		// A 50 px gap asks for 0.5x, and the scale stays at 1.0.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 150, 100)); // 0.5x is below 1x
		assertEquals(1.0f, scale(rotate), 0.01f);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));

		// One tap turns the picture a quarter, which is why the saved file comes out 200 wide and
		// 300 high.
		rotate.findViewById(R.id.img_rotate_btn).performClick();
		// the picture folder can't be made (a file in its place): told so, and the screen stays
		File blocker = new File(Environment.getExternalStorageDirectory(), "Midatra");
		// createNewFile must succeed, so no Midatra entry existed yet.
		assertTrue(blocker.createNewFile());
		rotate.findViewById(R.id.complete_btn).performClick();
		assertEquals("图片保存失败", toast());
		assertFalse(rotate.isFinishing());
		blocker.delete();
		// With the blocking file removed, the same save now finishes with RESULT_OK.
		rotate.findViewById(R.id.complete_btn).performClick();
		assertTrue(rotate.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
		File saved = new File(shadowOf(rotate).getResultIntent().getStringExtra("fileName"));
		// The saved file lies directly in Midatra on external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Midatra"), saved.getParentFile());
		BufferedImage out = ImageIO.read(saved);
		assertEquals(200, out.getWidth());
		assertEquals(300, out.getHeight());
		// The rotate result, carrying "fileName", is passed back to the vote screen that asked for
		// it.
		shadowOf(vote).receiveResult(rotateIntent, Activity.RESULT_OK, shadowOf(rotate).getResultIntent());
	}
}
