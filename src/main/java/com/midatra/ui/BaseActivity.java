/*
 * Each screen is pushed onto AppManager.activityStack in onCreate and removed in onDestroy.
 * Subclasses must call both super methods to keep that stack matched. httpClient is set in
 * onCreate, so a subclass can use it only after calling super.onCreate.
 */
package com.midatra.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.midatra.util.AjaxHelper;
import com.midatra.util.AppManager;

/**
 * Base of the app's screens: keeps the request helper and registers the screen with AppManager.
 * Sets no content; each screen sets its own layout.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected AjaxHelper httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpClient = AjaxHelper.getInstance(this);
		AppManager.activityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
