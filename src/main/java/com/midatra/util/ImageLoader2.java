/*
 * Loads images into ImageViews through three tiers: a memory LRU of soft references, then the disk
 * cache, then a LoadThread that decodes the URL and fills both caches. Each view is tagged with
 * its URL. Views waiting on the same URL share one pending set, so a single load serves them all,
 * and notifyViews skips views whose tag has changed since. Running loads are tracked in
 * loadingThreads and queued URLs in waitingUrls. onLoadFinished clears a URL's pending state and
 * starts the next queued URL. getInstance must be called on the main thread, and the single
 * instance holds the application context.
 */
package com.midatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class ImageLoader2 {

	private static MyApplication appInstance;
	/**
	 * Values are soft references, so a bitmap can be collected while its key stays. getFromMemory
	 * then returns null and the URL is loaded again.
	 */
	public LruCache<String, SoftReference<Bitmap>> memoryCache;
	/**
	 * Used as a stack, so the most recently queued URL is started first.
	 */
	private Stack<String> waitingUrls;
	Context context;
	/**
	 * Maps a URL to every view waiting for its load. Views are added only while that URL is
	 * pending.
	 */
	private Map<String, Set<ImageView>> pendingViews = null;
	private Map<String, ImageSize> pendingTasks = null;
	private Map<String, Thread> loadingThreads= null;
	ThreadTaskManager executor;
	Handler uiHandler;
	
	private int runningCount = 0;
	private static ImageLoader2 instance = null;

	public static ImageLoader2 getInstance(Context context) {
		// Compares the calling thread's looper with the main one, so a background call throws
		// before any state is set.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		// The cast requires the application class to be MyApplication.
		if (appInstance == null) {
			appInstance = (MyApplication) context.getApplicationContext();
		}
		if (instance == null) {
			instance = new ImageLoader2(appInstance);
		}
		return instance;
	}

	public BitmapDiskCache diskCache;

	private ImageLoader2(Context context) {
		this.context = context;
		waitingUrls = new Stack<String>();
		// MemoryCache does not override sizeOf, so LruCache counts each entry as 1. This limit is
		// therefore an entry count, not bytes; for example, a 64 MB heap gives 8,388,608 entries.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		try {
			memoryCache = new MemoryCache(this, cacheSize);
			diskCache = BitmapDiskCache.open(
				context,
				BitmapDiskCache.getCacheFile(context, "citylife"),
				8* 1024 * 1024);
			executor = new ThreadTaskManager();
			pendingViews = new HashMap<String, Set<ImageView>>();
			loadingThreads = new HashMap<String, Thread>();
			pendingTasks = new HashMap<String, ImageSize>();
			// UiHandler uses the no-argument Handler constructor, so it binds to the current
			// thread's looper, which getInstance has checked is the main one.
			uiHandler = new UiHandler(this);

			System.out.println("new crate!!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPlaceholder(ImageView view, int placeholderId) {
		if (placeholderId > 0) {
			showResource(view, placeholderId);
		}
	}
	
	/**
	 * Posts to the main-thread handler so that worker threads such as LoadThread and the executor
	 * can update views.
	 */
	void showBitmapOnUi(ImageView view, Bitmap bitmap){
		if (uiHandler != null){
			uiHandler.post(new ShowBitmapTask(this, view, bitmap));
		}
	}
	
	/**
	 * Synchronized on the loader, so concurrent display calls run one at a time.
	 */
	private synchronized void loadImage(String url, ImageView view, int placeholderId){
		if (view == null || url == null || "".equals(url)){ // url数据有问题
			return;
		}
		// The tag records which URL the view currently wants; notifyViews compares against it so
		// that a reused view does not get an older image.
		view.setTag(url);
		Bitmap bitmap = getFromMemory(url);
		if (bitmap != null){
			System.out.println("有缓存" + bitmap.getWidth());
			view.setBackgroundDrawable(null);
			view.setImageBitmap(bitmap);
			
			return;
		}
		
		// A disk hit is posted, not set directly, and is not copied into the memory cache, so
		// later displays of the same URL decode the file again.
		if (diskCache.contains(url)){  // url is the key of disk cache.
			
			Bitmap bitmapFromDisk = diskCache.get(url);
			if (bitmapFromDisk != null){
				System.out.println("拿SD卡缓存");
				showBitmapOnUi(view, bitmapFromDisk);
				return;
			}
		}
		
		// Reached only when both caches miss, or when the disk file fails to decode.
		showPlaceholder(view, placeholderId);
		System.out.println("------------->开启线程");
		// A URL that is already pending only gains another view; no second load is started.
		if (pendingViews.containsKey(url)){
			Set<ImageView> setViews =  pendingViews.get(url);
			if (setViews == null){
				setViews = new HashSet<ImageView>();
			}
			synchronized(setViews){
				setViews.add(view);
			}
		}else{
			Set<ImageView> setViews  = new HashSet<ImageView>();
			setViews.add(view);
			synchronized(pendingViews){
				pendingViews.put(url, setViews);
			}
			synchronized(pendingTasks){
				pendingTasks.put(url, new ImageSize(this, CommonUtils.dpToPx(context, 100.0F), CommonUtils.dpToPx(context, 100.0F)));
			}
			startLoadingThread(url);
		}
	}

	private void showResource(ImageView view, int placeholderId) {
		executor.submit(new DecodeResourceTask(this, placeholderId, view));
		
	}
	
	/**
	 * Called from a LoadThread. It iterates under the set's lock and posts only to views whose tag
	 * still equals url, so a view that was given another URL is left alone.
	 */
	void notifyViews(String url, Bitmap bitmap){
		Set<ImageView> imageViewSet = pendingViews.get(url);
		if (imageViewSet != null){
			synchronized(imageViewSet){
				Iterator<ImageView> iterator = imageViewSet.iterator();
				while (iterator.hasNext()) {
					ImageView view = iterator.next();
					if (view != null && view.getTag().equals(url)){
						showBitmapOnUi(view, bitmap);
					}
				}
			}
		}
	}
	
	private void startLoadingThread(String url) {
		// Fewer than 15 tracked loads starts a thread at once; otherwise the URL is pushed onto
		// the waiting stack.
		if (loadingThreads.size() < 15 && runningCount == 0) {
			Thread loadingThread = new LoadThread(this,url, new ImageSize(this, CommonUtils.dpToPx(context, 100.0F), CommonUtils.dpToPx(context, 100.0F)));
			synchronized (loadingThreads) {
				loadingThreads.put(url, loadingThread);
			}
			loadingThread.start();
		} else {
			synchronized (waitingUrls) { // 添加到等待队列里。
				waitingUrls.add(url);
			}
		}
	}

	
	/**
	 * Runs from LoadThread's finally block, even after a failure. It drops the URL's pending
	 * views, then starts the most recently queued URL in its place.
	 */
	final void onLoadFinished(String url) {
		synchronized (loadingThreads) {
			loadingThreads.remove(url);
		}
		cancelTasks(url);
		synchronized (waitingUrls) {
			if (waitingUrls.size() > 0 && runningCount == 0) {
				String nextUrl = waitingUrls.pop();
				Thread loadingThread = new LoadThread(this, nextUrl, new ImageSize(this, CommonUtils.dpToPx(context, 100.0F), CommonUtils.dpToPx(context, 100.0F)));
				synchronized (loadingThreads) {
					loadingThreads.put(nextUrl, loadingThread);
				}
				loadingThread.start();
			}
		}
	}
	
	/**
	 * Public entry point; a placeholderId of 0 or less shows no placeholder.
	 */
	public void  display(ImageView view, String url, int placeholderId){
		loadImage(url, view, placeholderId);
	}

	/**
	 * key is used through toString, which matches the URL keys the disk cache uses.
	 */
	public void saveToDisk(Object key, Bitmap bitmap) {
		if (!diskCache.contains(key.toString())) {
			diskCache.put(key.toString(), bitmap);
		}
	}
	
	/**
	 * 取消任务, 移除url对应的imageView和图片尺寸
	 * @param url
	 */
	public void cancelTasks(String url){
		synchronized (pendingViews) {
			pendingViews.remove(url);
		}
		synchronized (pendingTasks) {
			pendingTasks.remove(url);
		}
		
	}

	/**
	 * A URL that already holds a live bitmap is not replaced, and a null bitmap is ignored.
	 */
	public void putMemory(String url, Bitmap bitmap) {
		System.out.println("*********写缓存************");
		if (getFromMemory(url) == null) {
			if (bitmap != null) {
				memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	public Bitmap getFromMemory(String url) {
		return memoryCache.get(url) != null ? memoryCache.get(url).get() : null;
	}

}
