/*
 * Downloads an APK on the IntentService worker thread and shows progress in a custom notification.
 * onHandleIntent passes the start intent to handleIntent, which reads the extras, builds the
 * target file and a notification with id 0, then runs startDownload synchronously. downloadFile
 * streams the body to disk while updating remoteViews. startDownload posts the result to
 * UpdateHandler, which reads apkFile, remoteViews, notification and pendingIntent from this
 * service.
 */
package com.midatra.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.midatra.R;
import com.midatra.ui.BaseFrameActivity;
import com.midatra.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新apk的IntentService更新服务
 * 
 */
public class UpdateService extends IntentService {

	private File downloadDir = null;
	File apkFile = null;
	private String downloadSubDir = "app/download/";
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent intent = null;
	PendingIntent pendingIntent = null;
	RemoteViews remoteViews;
	private String apkPath;
	private String apkName;
	private String apkVersion;
	
	private Handler handler = new UpdateHandler(this);

	public UpdateService() {
		super("update_service");
	}

	/**
	 * Message 0 is sent only when at least one byte was written, and any exception, including a
	 * 404, switches it to 1. A download that returns zero bytes sends no message, so the progress
	 * notification stays as it was.
	 */
	private void startDownload() {
		Message msg = handler.obtainMessage();
		msg.what = 0;
		try {
			// 创建文件夹
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			// 创建文件
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			}
			long downloadSize = downloadFile(apkPath, apkFile);

			if (downloadSize > 0) {
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 初始化变量参数和组建
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
		apkName = intent.getStringExtra("apkname");
		// 如果名字为空，使用应用名
		if (apkName == null) {
			apkName = getResources().getString(R.string.app_name);
		}
		// 接收下载路径
		apkPath = intent.getStringExtra("apkpath");
		if (apkPath == null) {
			apkPath = "";
		}
		// 接受版本号
		apkVersion = intent.getStringExtra("apkversion");
		if (apkVersion == null) {
			apkVersion = "";
		}
		if (CommonUtils.isSdCardMounted()) {
			downloadDir = new File(Environment.getExternalStorageDirectory(),downloadSubDir);
			// The file name is the name plus the version, for example apkname "app" and apkversion
			// "1.2" give app1.2.apk under app/download/ on external storage.
			apkFile = new File(downloadDir.getPath(), apkName + apkVersion+ ".apk");
		}
		remoteViews = new RemoteViews(getPackageName(),R.layout.custom_notification);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "正在下载新版本...";
		notification.when = System.currentTimeMillis();
		this.intent = new Intent(this, BaseFrameActivity.class);
		this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT updates the extras of an existing matching
		// PendingIntent. Tapping the notification during the download returns to
		// BaseFrameActivity.
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = remoteViews;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(0, notification);
		startDownload();
	}

	/**
	 * * 下载文件 *
	 * 
	 * @param httpUrl * 下载路径 *
	 * @param file * 下载文件 *
	 * @return 下载的文件的大小
	 * @throws Exception
	 */
	public long downloadFile(String httpUrl, File file) throws Exception {
		URL url = null;
		long fileLength = 0;
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			url = new URL(httpUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(20000);
			int filesize = urlConnection.getContentLength();
			// Without a usable Content-Length, a fixed fallback size is used as the divisor for
			// progress, so the percentage shown is only an estimate.
			if (filesize == 0 || filesize == -1) {
				filesize = 6395468;
			}
			if (urlConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = urlConnection.getInputStream();
			// false opens the file for overwrite, so any earlier content in the file is truncated.
			fileOutputStream = new FileOutputStream(file, false);
			byte[] buf = new byte[4096];
			int ch = -1;

			int i = 0;
			while ((ch = is.read(buf)) > 0) {
				fileOutputStream.write(buf, 0, ch);
				fileLength += ch;
				// i limits how often the notification is updated. The first chunk always updates
				// and sets i to 10, and after that an update needs percent minus 10 to exceed i.
				// For example, at 21% i becomes 20 and the next update comes at 31%.
				if (i == 0 || ((int) (fileLength * 100 / filesize) - 10) > i) {
					i += 10;
					remoteViews.setProgressBar(R.id.progressBar1, filesize,(int) fileLength, false);
					remoteViews.setTextViewText(R.id.title, apkName + "下载");
					remoteViews.setTextViewText(R.id.baifenbi, (int) (fileLength * 100 / filesize) + "%");
					notificationManager.notify(0, notification);
				}
			}

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
		return fileLength;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			handleIntent(intent);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

}
