// Stand-in for ShareSDK's Platform (a share/sign-in service). showUser signs in at once and answers
// onComplete on the main thread with a user whose openid is "openid-<name>" (system property
// midatra.share.openid overrides it) and whose nickname is the platform name. share answers onComplete
// on a worker thread of its own, as the SDK does (the app's share callbacks post their toasts to the main thread).
// lastShared keeps the last share's platform name ("platform") and params, for tests to read.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 1;
	static final int ACTION_SHARE = 2;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	public static HashMap<String, Object> lastShared;

	protected Platform(String name) {
		this.name = name;
	}

	/**
	 * Ignored here; in ShareSDK this switches the platform app's own single sign-on off or on.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * True only after showUser has run on this object; ShareSDK's isValid checks a stored
	 * authorization instead.
	 */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * The account argument goes unused; ShareSDK's showUser fetches that account, or the signed-in
	 * user when it is null.
	 */
	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				db.put("userID", System.getProperty("midatra.share.openid", "openid-" + name));
				db.put("nickname", name);
				db.put("gender", "m");
				db.put("icon", "");
				if (listener != null)
					listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(db.values));
			}
		});
	}

	public void share(final ShareParams params) {
		lastShared = new HashMap<String, Object>(params.values);
		lastShared.put("platform", name);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onComplete(Platform.this, ACTION_SHARE, params.values);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
