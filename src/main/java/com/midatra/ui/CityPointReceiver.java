/*
 * Updates BaseFrameActivity's header from two broadcasts: a city change shows the stored city
 * name, and a point update shows or hides an icon by the intent's isShow extra, hiding it when the
 * extra is absent.
 */
package com.midatra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midatra.util.PreferenceStore;

class CityPointReceiver extends BroadcastReceiver {
	final BaseFrameActivity activity;

	CityPointReceiver(BaseFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.Midatra.cictyupdate".equals(intent.getAction())) {
			String targetCity = PreferenceStore.getInstance().getString("cityname");
			// Null or empty names leave the label as it is; otherwise each occurrence of that
			// character is stripped.
			if (targetCity != null && !"".equals(targetCity))
				activity.labelHome.setText(targetCity.replace("市", ""));
		}
		if ("cn.Midatra.ponitupdate".equals(intent.getAction())) {
			if(intent != null && intent.getBooleanExtra("isShow", false)){
				activity.iconHidden.setVisibility(View.VISIBLE);
			}else{
				activity.iconHidden.setVisibility(View.GONE);
			}
		}
	}
}
