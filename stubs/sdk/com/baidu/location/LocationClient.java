// Stand-in for Baidu's LocationClient (a location device): each start() hands one fix to the registered
// listener on the main thread. The fix comes from system property midatra.location, "lat,lng,city,address".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private BDLocationListener listener;

	public LocationClient(Context context) {
	}

	/**
	 * The options are ignored, so a scan span brings no repeated fixes, unlike in Baidu's client.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String[] fix = System.getProperty("midatra.location", "39.9151,116.4040,北京市,北京市东城区东长安街").split(",", 4);
				if (listener != null)
					listener.onReceiveLocation(new BDLocation(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2], fix[3]));
			}
		});
	}
}
