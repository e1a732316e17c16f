/*
 * Exercises the app's caches and their limits. FileCache stores strings whose optional time header
 * marks when they expire, and evicts the least recently accessed entries past a count or byte
 * limit. BitmapDiskCache keeps bitmaps under a size limit in LRU order. ImageLoader2 shows gallery
 * pictures scaled down from memory or disk, on load threads bounded by a counter. Setting reports
 * and clears the universal image loader's disk cache. Keys and directories carry a per-test
 * nanoTime suffix because the caches share the app's cache directory and some are per-process
 * singletons.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.ui.Setting;
import com.midatra.util.BitmapDiskCache;
import com.midatra.util.FileCache;
import com.midatra.util.ImageLoader2;
import com.midatra.util.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

/** B4: the JSON file cache, the gallery's image loader with its memory and disk caches, Setting's clearing; their limits. */
@GraphicsMode(GraphicsMode.Mode.LEGACY) // native decoding of files needs java.io opened to Robolectric
public class CacheTest extends AppTestCase {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Unique per test instance, so keys and directories never meet leftovers from other tests.
	 */
	final String key = "k" + System.nanoTime();

	static String text(int length) {
		// For example, text(3) is "xxx"; one char per entry unit keeps the sizes below easy to
		// add.
		return new String(new char[length]).replace('\0', 'x');
	}

	/** A size-limited cache in a new directory, once its start-up scan has run. */
	FileCache newCache(long maxSize, int maxCount) throws Exception {
		// The directory name joins key and maxSize, so the two caches made in one test stay apart.
		FileCache cache = FileCache.getInstance(new File(app.getCacheDir(), key + maxSize), maxSize, maxCount);
		// A fixed 100 ms wait rather than a join, so a scan slower than that could still be
		// running.
		Thread.sleep(100);
		return cache;
	}

	void put(FileCache cache, String name, int length) throws Exception {
		cache.putString(name, text(length));
		// Eviction is by access time, so puts 5 ms apart keep a clear oldest-first order.
		Thread.sleep(5); // a later access time
	}

	@Test
	public void jsonCacheGivesBackItsEntryUntilTheHeaderSaysItExpired() throws Exception {
		FileCache cache = FileCache.getInstance(app);
		// A value with no time header never expires.
		cache.putString(key, "{\"total\":\"2\",\"rows\":[]}");
		assertEquals("2", cache.getJSONObject(key).getString("total"));
		// Header form: write time in ms, a dash, seconds to live, a space, then the JSON; written
		// now with 60 s to live, it is still fresh.
		cache.putString(key + "a", System.currentTimeMillis() + "-60 {\"total\":\"3\"}");
		assertEquals("3", cache.getJSONObject(key + "a").getString("total"));
		// Written 61 s ago with 60 s to live, it has expired: the read returns null and deletes
		// the file, which is named by the key's hashCode under ACache.
		cache.putString(key + "b", (System.currentTimeMillis() - 61000) + "-60 {\"total\":\"4\"}");
		assertNull(cache.getJSONObject(key + "b"));
		assertFalse(new File(app.getCacheDir(), "ACache/" + (key + "b").hashCode()).exists());
		assertTrue(cache.remove(key));
		assertNull(cache.getJSONObject(key));
	}

	@Test
	public void fileCacheEvictsTheOldestPastItsCountOrSizeAndCountsARewriteOnce() throws Exception {
		// A limit of two entries: putting c evicts a, the oldest.
		FileCache counted = newCache(100000, 2);
		put(counted, "a", 10);
		put(counted, "b", 10);
		put(counted, "c", 10);
		assertNull(counted.getString("a"));
		assertEquals(text(10), counted.getString("b"));
		// 1000 units hold two 400-char entries, 800 in all; a third would make 1200, so a is
		// evicted.
		FileCache sized = newCache(1000, 100);
		put(sized, "a", 400);
		put(sized, "b", 400);
		put(sized, "c", 400);
		assertNull(sized.getString("a"));
		assertEquals(text(400), sized.getString("b"));
		// Rewriting c must replace its size, not add to it; adding 400 per write would push the
		// total past 1000 and evict b.
		for (int i = 0; i < 5; i++) put(sized, "c", 400);
		assertEquals(text(400), sized.getString("b"));
		assertEquals(text(400), sized.getString("c"));
	}

	@Test
	public void bitmapDiskCacheDropsTheLeastRecentlyUsedPastItsLimits() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An 8 by 8 bitmap is far below 8 MiB, so the drop at the 65th put comes from an
		// entry-count limit. Reading /p/0 first makes /p/1 the least recently used.
		BitmapDiskCache counted = BitmapDiskCache.open(app, new File(app.getCacheDir(), key), 8 * 1024 * 1024);
		for (int i = 0; i < 64; i++) counted.put("/p/" + i, bitmap);
		assertNotNull(counted.get("/p/0"));
		counted.put("/p/64", bitmap);
		assertTrue(counted.contains("/p/0"));
		assertFalse(counted.contains("/p/1"));
		File dir = new File(app.getCacheDir(), key + "s");
		// A 1-byte limit cannot hold any bitmap: the entry is not kept, and no file is left
		// behind.
		BitmapDiskCache sized = BitmapDiskCache.open(app, dir, 1);
		sized.put("/p/a", bitmap);
		assertFalse(sized.contains("/p/a"));
		assertEquals(0, dir.list().length);
	}

	/** A 400x300 JPEG in the cache directory. */
	File picture() throws Exception {
		File picture = new File(app.getCacheDir(), key + ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return picture;
	}

	@Test
	public void galleryLoaderShowsALocalPictureThenServesItFromMemoryAndDisk() throws Exception {
		File picture = picture();
		ImageLoader2 loader = ImageLoader2.getInstance(app);
		ImageView view = new ImageView(app);
		loader.display(view, picture.getPath(), 0); // no placeholder: its decoding races the picture
		// A width of 200 means the 400 by 300 picture was shown at half size.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 200);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertSame(shown, loader.getFromMemory(picture.getPath()));
		ImageView again = new ImageView(app);
		loader.display(again, picture.getPath(), R.drawable.selector_img);
		// A memory hit is shown during display itself, before any looper runs.
		assertSame(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());
		assertTrue(picture.delete());
		// With the source deleted and the memory entry gone, only the disk copy can supply the
		// third display.
		loader.memoryCache.remove(picture.getPath());
		ImageView fromDisk = new ImageView(app);
		loader.display(fromDisk, picture.getPath(), R.drawable.selector_img);
		waitFor(() -> fromDisk.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) fromDisk.getDrawable()).getBitmap().getHeight() == 150);
	}

	@Test
	public void galleryLoaderKeepsACachedPictureOverAnOlderLoadOfTheSameView() throws Exception {
		String older = picture().getPath();
		ImageLoader2 loader = ImageLoader2.getInstance(app);
		Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		loader.putMemory(key, cached);
		ImageView view = new ImageView(app);
		// Both calls run while the test holds the memory cache's monitor. The file load therefore
		// cannot finish before the second call has shown the cached bitmap.
		synchronized (loader.memoryCache) { // the older load waits at the memory cache until the view is given the cached one
			loader.display(view, older, 0);
			loader.display(view, key, 0);
		}
		waitFor(() -> loader.getFromMemory(older) != null);
		// Load threads are named after their path; joining the older one means its result has been
		// handed to the main looper before idle runs it.
		for (Thread t : Thread.getAllStackTraces().keySet()) if (older.equals(t.getName())) t.join();
		idle();
		// The older load finished last, yet the view must keep the bitmap of the newer request.
		assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void galleryLoaderStillLoadsAfterLoadsThatEndedBeforeTheyWereCounted() throws Exception {
		ImageLoader2 loader = ImageLoader2.getInstance(app);
		// The loader's running-load counter is also used as a monitor below.
		Object counted = ReflectionHelpers.getField(loader, "loadingThreads");
		Thread main = Thread.currentThread();
		for (int i = 0; i < 15; i++) { // 15 is the loader's limit of running loads
			String missing = "/missing/" + key + i;
			CountDownLatch held = new CountDownLatch(1);
			Thread holder = new Thread(() -> {
				synchronized (counted) { // held until display waits to count its load, and that load has ended
					held.countDown();
					while (main.getState() != Thread.State.BLOCKED) Thread.yield();
					// Then waits for the load thread, named after its missing path, to end before
					// display gets to count it.
					for (Thread t : Thread.getAllStackTraces().keySet()) if (missing.equals(t.getName())) try { t.join(); } catch (InterruptedException e) { }
				}
			});
			holder.start();
			held.await();
			loader.display(new ImageView(app), missing, 0);
			holder.join();
		}
		ImageView view = new ImageView(app);
		// After 15 loads that ended before they were counted, a real picture must still load; a
		// counter stuck at the limit would block it.
		loader.display(view, picture().getPath(), 0);
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void settingClearsTheImageCaches() throws Exception {
		ImageLoader.getInstance().destroy(); // the image loader is one per process: set it up again on this test's cache directory
		((MyApplication) app).onCreate();
		// The universal image loader's disk cache directory, which Setting measures and clears.
		File dir = StorageUtils.getIndividualCacheDirectory(app);
		File image = new File(dir, key);
		try (FileOutputStream out = new FileOutputStream(image)) {
			// Three MiB of zero bytes, so the label reads "3." followed by decimals before
			// clearing.
			out.write(new byte[3 * 1024 * 1024]);
		}
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		TextView size = (TextView) setting.findViewById(R.id.setting_cacheText);
		assertTrue(size.getText().toString().startsWith("当前缓存是:3."));
		setting.findViewById(R.id.setting_clearcache).performClick();
		waitFor(() -> "当前缓存是:0.00M".equals(size.getText().toString()));
		assertEquals("清理成功", toast());
		assertFalse(image.exists());
	}
}
