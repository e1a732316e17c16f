/*
 * Startup screen: it runs full screen without a title and plays a scale animation on the logo.
 * When the animation ends, it opens BaseFrameActivity if a uid is stored, or NotLoginActivtiy
 * otherwise, and then finishes.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.midatra.R;
import com.midatra.util.AppManager;
import com.midatra.util.PreferenceStore;

public class WecomAcitivity extends BaseActivity implements Animation.AnimationListener {
	private ImageView logoView;
	private PreferenceStore userPrefs;


	private void initLogoAnimation() {
		logoView = (ImageView)findViewById(R.id.iv_logo);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.auth_scal);
		animation.setAnimationListener(this);
		logoView.startAnimation(animation);
		// Assigned in the same call that starts the animation, before the end callback can run on
		// a later frame.
		userPrefs = PreferenceStore.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_startup);
		initLogoAnimation();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		String uid = userPrefs.getString("uid");
		// A non-null, non-empty uid counts as logged in.
		if(uid != null && !uid.equals("")) {
			intent.setClass(this, BaseFrameActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Clear-top closes any activities above an existing BaseFrameActivity in the task
			// rather than stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else{
			intent.setClass(this, NotLoginActivtiy.class);
		}
		AppManager.getInstance().startActivity(this, intent);
		finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
