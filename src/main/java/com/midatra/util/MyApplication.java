/*
 * Application that sets up shared services once at process start: a location client with its
 * listener, AQuery network and bitmap limits, the image loader cache, the push and share SDKs, the
 * crash handler, preferences and a home-key receiver. appContext is set in onCreate, so
 * getAppContext returns null before that. onLowMemory clears the bitmap caches.
 */
package com.midatra.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MyApplication extends Application {
	private static Context appContext;

	public  LocationClient locationClient = null;
	/**
	 * Created along with the instance, before onCreate, and registered on locationClient there.
	 */
	public  AppLocationListener locationListener = new AppLocationListener(
			this);
	public  double latitude;
	public  double longitude;
	public  String address;
	/**
	 * Computed at class load from the external storage path plus a fixed folder name, ending in a
	 * separator so that file names can be appended, as tempImagePath does.
	 */
	public static final String appDataDir = Environment
			.getExternalStorageDirectory().getPath() + File.separator
			+ "hizher" + File.separator;
	public static String tempImagePath = appDataDir + "temp.jpg";
	private AQuery aQuery;
	// 设置对象
	PreferenceStore settings;
	ReceiverManager receiverManager;

	public static Context getAppContext() {
		return appContext;
	}

	private void initHelper() {
		// 初始化组件管理器
		CrashHandler.getInstance().init(getApplicationContext());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		aQuery = new AQuery(getApplicationContext());
		locationClient = new LocationClient(this.getApplicationContext());
		LocationClientOption mOption = new LocationClientOption();
		mOption.setOpenGps(false);
		mOption.setCoorType("bd09ll");
		mOption.setAddrType("all");
		mOption.setScanSpan(800);
		mOption.disableCache(true);
		locationClient.setLocOption(mOption);
		locationClient.registerLocationListener(this.locationListener);

		// AQuery limits: 20 concurrent network requests and a 30000 ms timeout; the bitmap limits
		// work out to 400*900 = 360000 and 5000*1000 = 5000000 pixels.
		AjaxCallback.setNetworkLimit(20);
		BitmapAjaxCallback.setPixelLimit(400 * 900);
		BitmapAjaxCallback.setCacheLimit(100);
		BitmapAjaxCallback.setIconCacheLimit(150);
		BitmapAjaxCallback.setMaxPixelLimit(5000 * 1000);
		AjaxCallback.setTimeout(30000);
		// 设置图片的缓存
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(20 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).build();
		// The config gives a 2*1024*1024-byte LRU memory cache, a 20*1024*1024-byte disc cache
		// with MD5 file names, FIFO task order and threads two steps below normal priority; init
		// must come before any ImageLoader use.
		ImageLoader.getInstance().init(config);// 初始化的单例
		// 初始化极光推送
		JPushInterface.init(this);
		appContext = getApplicationContext();
		ShareSDK.initSDK(appContext, false);
		// 加载设置
		this.settings = PreferenceStore.getInstance();
		// Hands the application context to the CrashHandler singleton.
		initHelper();
		
		receiverManager = ReceiverManager.getInstance();
		HomeKeyListener listener = new HomeKeyListener(this);
		receiverManager.setListener(listener);
		// Listening starts here, with a HomeKeyListener built on this application.
		receiverManager.startListening();

		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		System.out.println("----> 处理低内存");
		// Clears AQuery's bitmap cache and ImageLoader's memory and disc caches.
		BitmapAjaxCallback.clearCache();
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}
		super.onLowMemory();
	}
}
