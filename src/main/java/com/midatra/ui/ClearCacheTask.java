/*
 * Clears image caches off the UI thread, then reports the result on the settings screen.
 * doInBackground empties the image loader's memory and disc caches and the AQuery bitmap cache.
 * onPostExecute then runs on the UI thread, shows a toast and resets the cache-size label to zero.
 */
package com.midatra.ui;

import android.os.AsyncTask;

import com.androidquery.callback.BitmapAjaxCallback;
import com.midatra.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheTask  extends AsyncTask<Object, Object, Object> {
	final Setting setting;

	ClearCacheTask(Setting setting) {
		this.setting = setting;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}
		BitmapAjaxCallback.clearCache();
		return null;
	}
	

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ToastUtils.showToast(setting, "清理成功");
		setting.cacheText.setText("当前缓存是:0.00M");
	}

}
