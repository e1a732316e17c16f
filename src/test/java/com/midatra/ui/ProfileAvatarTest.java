package com.midatra.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.midatra.R;

/** L12: the avatar from the album or the camera, cropped, uploaded (multipart) and shown on the profile. */
public class ProfileAvatarTest extends ProfileCase {

	/**
	 * Set by openEditor and read by cropAndCheckUpload, so openEditor must run first in each test.
	 */
	Mine mine;
	EditActivity edit;
	JSONObject me;

	void openEditor(String menu) throws Exception {
		me = use(signup("pv"));
		mine = (Mine) start(new Intent(RuntimeEnvironment.getApplication(), Mine.class));
		// The editor is opened only after the profile's user bean has arrived, since the editor is
		// started from the loaded profile.
		waitFor(() -> mine.userBean != null);
		edit = ProfileEditTest.open(mine);
		edit.findViewById(R.id.profileImage).performClick();
		// The menu entry is found by its text in the most recently shown dialog.
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), menu).performClick();
	}

	/** Plays the system cropper: writes the square back to its output and answers OK; then checks the upload. */
	void cropAndCheckUpload(Intent crop) throws Exception {
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropper's output URI names a local file path. Writing a 240x240 picture there stands
		// in for the crop.
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture(out.getParentFile(), out.getName(), 240, 240);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		// Both the shown bitmap and tempPath must be set before the server is queried; tempPath
		// holds the uploaded avatar's URL.
		waitFor(() -> edit.avatarImage.getDrawable() instanceof BitmapDrawable && edit.tempPath != null);
		// the multipart request carried the token and the file intact
		assertEquals(edit.tempPath, call(me, "/Account/GetLoginUser").getJSONObject("item").getString("headfilenameurl"));
		// The bytes served at the avatar URL must equal the local cropped file, so the multipart
		// body was not altered.
		assertArrayEquals(Files.readAllBytes(out.toPath()), bytes(edit.tempPath));
		// the profile page hears of it and shows the new avatar
		waitFor(() -> edit.tempPath.equals(mine.avatarUrl));
		// and the upload's thread has ended
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("UploadResultListener")));
	}

	@Test
	public void albumPictureIsCroppedUploadedAndShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// Modified times 100 and 200 make a2.jpg the newest. Media.query sorts it first, so it
		// lands in the grid's cell 0.
		File older = picture(dcim, "a1.jpg", 200, 150), newer = picture(dcim, "a2.jpg", 300, 300);
		Media.install(new Object[] { older, "image/jpeg", 100L }, new Object[] { newer, "image/jpeg", 200L });
		openEditor("从相册选择");
		Intent albumIntent = nextOf(PhotoListActivity.class);
		PhotoListActivity album = (PhotoListActivity) start(albumIntent);
		// Lets work posted to the main looper run for 600 ms before the folder list is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		tapRow(album.listView, 0);
		Intent gridIntent = nextOf(PhotoDetailsActivity.class);
		PhotoDetailsActivity grid = (PhotoDetailsActivity) start(gridIntent);
		cell((GridView) grid.findViewById(R.id.photolist), 0).findViewById(R.id.checkBox).performClick();
		// Checking a cell answers 201 at once and leaves the picked path under "picpath".
		assertEquals(201, shadowOf(grid).getResultCode());
		assertEquals(newer.getPath(), com.midatra.util.PreferenceStore.getInstance().getString("picpath"));
		// The 201 result is relayed by hand from grid to album and from album to editor, as the
		// system would deliver it.
		shadowOf(album).receiveResult(gridIntent, 201, null);
		assertEquals(201, shadowOf(album).getResultCode());
		shadowOf(edit).receiveResult(albumIntent, 201, null);
		Intent crop = nextStarted();
		// The crop writes back over the picked file itself, not a copy.
		assertEquals(newer.getPath(), ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		cropAndCheckUpload(crop);
	}

	@Test
	public void cameraPictureAfterACancelledShotIsCroppedAndUploaded() throws Exception {
		// An empty picture store; the camera path does not read it.
		Media.install();
		openEditor("拍照");
		Intent shot = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// the harmless mistake: the shot is cancelled, so nothing is cropped or sent
		shadowOf(edit).receiveResult(shot, Activity.RESULT_CANCELED, null);
		// A cancelled shot starts no cropper.
		assertNull(nextStarted());
		// The camera's output is written only now, at the path the capture intent named, before
		// answering OK.
		File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture(photo.getParentFile(), photo.getName(), 640, 480);
		shadowOf(edit).receiveResult(shot, Activity.RESULT_OK, null);
		cropAndCheckUpload(nextStarted());
	}
}
