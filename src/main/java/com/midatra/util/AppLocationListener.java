/*
 * Copies each fix from the Baidu location SDK into the shared MyApplication: the city goes into
 * its settings store, and the address, latitude and longitude go into its fields for other code to
 * read.
 */
package com.midatra.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class AppLocationListener implements BDLocationListener {
	
	final MyApplication application;
	
	public AppLocationListener(MyApplication application) {
		this.application = application;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location) {
			String city = location.getCity();
			if (null != city) {
				// The same city is written under both keys, and a null city leaves the stored
				// values as they were.
				application.settings.putString("city", city);
				application.settings.putString("cityname", city);
			}
			application.address = location.getAddrStr();
			// Readers send latitude as location_x and longitude as location_y.
			application.latitude = location.getLatitude();
			application.longitude = location.getLongitude();
		}
	}
	
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}
	
}
