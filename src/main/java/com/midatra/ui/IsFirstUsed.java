/*
 * Starts the application's shared location client, then opens Guide when "is_firstused" is empty
 * and WecomAcitivity otherwise. It then finishes, so this screen does not stay in the back stack.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;

/**
 * 初始化页面
 * 
 */
public class IsFirstUsed extends BaseActivity {

	LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		locationClient = ((MyApplication) getApplication()).locationClient;
		locationClient.start();

		String flag = PreferenceStore.getInstance().getString("is_firstused");
		if (flag.equals("")) {
			startActivity(new Intent(this, Guide.class));
		} else {
			startActivity(new Intent(this, WecomAcitivity.class));
		}

		finish();

	}

}
