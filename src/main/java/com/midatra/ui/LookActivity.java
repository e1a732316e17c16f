/*
 * Shows the discover screen, where four rows and a settings icon each open another screen. A click
 * is stored in clickedView and dispatched at once when CommonUtils.checkLogin returns false. When
 * it returns true, the stored view is dispatched later, from onActivityResult.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.AppManager;
import com.midatra.util.CommonUtils;

/**
 * 发现页面
 */
public class LookActivity
		extends BaseActivity
{
	
	/**
	 * 想要点击的界面
	 */
	private View clickedView = null;
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data)
	{
		// Runs for every result, whatever the request or result code, and replays the click stored
		// by onClick before passing the result to the superclass.
		dispatchClick();
		
		super.onActivityResult(requestCode,
				resultCode,
				data);
	}
	
	@Override
	public void onClick(View v)
	{
		// The view is stored before the login check so that a later dispatch from onActivityResult
		// still knows which row was clicked. dispatchClick reads it but never resets it.
		clickedView = v;
		if (!CommonUtils.checkLogin(this,
				"6")) dispatchClick();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look);
		findViewById(R.id.layout_search).setOnClickListener(this);
		findViewById(R.id.layout_circle_em).setOnClickListener(this);
		findViewById(R.id.layout_look_topic).setOnClickListener(this);
		findViewById(R.id.layout_look_setting).setOnClickListener(this);
		// This screen hides the back label and sets its title text directly.
		findViewById(R.id.txt_bcak).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText("发现");
		ImageView settingIcon = (ImageView) findViewById(R.id.icon_Setting);
		settingIcon.setBackgroundResource(R.drawable.settings_selector);
		settingIcon.setOnClickListener(this);
		settingIcon.setVisibility(View.VISIBLE);
	}
	
	private void dispatchClick()
	{
		// Null until the first click. Ids not listed below match no case and do nothing, and the
		// settings icon and the settings row share one case.
		if (clickedView != null) {
			switch (clickedView.getId()) {
				case R.id.layout_circle_em:
					AppManager.getInstance().startActivity(this,
							new Intent(this,
									CircleActivity.class));
					break;
				case R.id.icon_Setting:
				case R.id.layout_look_setting:
					AppManager.getInstance().startActivity(this,
							new Intent(this,
									Setting.class));
					break;
				case R.id.layout_look_topic:
					AppManager.getInstance().startActivity(this,
							new Intent(this,
									BaseCricleFrgmentActivity.class)
											.putExtra("tid",
													"1"));
					break;
				case R.id.layout_search: // 搜索
					AppManager.getInstance().startActivity(this,
							new Intent(this,
									SearchActivity.class));
					break;
			
			}
		}
	}
	
	/**
	 * 按键的重写
	 */
	@Override
	public boolean onKeyDown(int keyCode,
			KeyEvent event)
	{
		// Back still reaches the superclass but reports the key as unhandled; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode,
					event);
			return false;
		}
		return super.onKeyDown(keyCode,
				event);
	}
	
}
