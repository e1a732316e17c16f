/*
 * Presents three tabs, circles joined, follows and fans, in a ViewPager driven by a
 * TabPageIndicator, with a drop-down popup under the title. onCreate reads an optional "bean" list
 * and an optional "uid". A present uid marks another user's page and switches the pronoun in every
 * tab title from "我" to "他". A tap on the title arrow layout turns the arrow through
 * rotateArrow(1) and opens the popup. The popup's dismiss handling and the page-change handling
 * are delegated to listener classes that receive this activity.
 */
package com.midatra.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.GroupItemsBean;
import com.midatra.fragment.AttentionOrFansFragment;
import com.midatra.fragment.ShareListFragment;
import com.midatra.util.CommonUtils;
import com.midatra.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity {

	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Format templates; onCreate replaces each element in place with its formatted text, so after
	 * that the array holds final titles without "%s".
	 */
	String[] tabTitles = new String[] { "%s加入的圈子", "%s的关注", "%s的粉丝" };

	ViewPager viewPager;
	TextView titleText;
	ImageView arrowImage;
	PopupWindow popupWindow;
	private View popupView;
	String uid;

	private RotateAnimation arrowAnimation;
	LinearInterpolator interpolator = new LinearInterpolator();
	int currentTab = 0;

	/**
	 * Stays an empty list when the intent carries no "bean" extra, so it is never null after
	 * onCreate.
	 */
	private ArrayList<GroupItemsBean> groupItems;
	boolean isSelf = true;

	/**
	 * The popup is built once on first use, 3/4 of the content width and 1/3 of the screen height,
	 * and reused afterwards. The x offset of 1/8 width centres it under an anchor that starts at
	 * the left edge: with width 1080 the popup is 810 wide at x 135, leaving 135 on the right.
	 */
	private void showPopup(View parentView) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView,
					CommonUtils.getContentWidth(this, 0) * 3 / 4,
					CommonUtils.getScreenHeight(this) / 3);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A non-null background is what lets setOutsideTouchable dismiss the popup on older
			// platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parentView,
					CommonUtils.getContentWidth(this, 0) * 1 / 8, 0);
		}

		// Runs on every call, so the dismiss listener is replaced each time rather than added
		// again.
		popupWindow.setOnDismissListener(new CircleDismissListener(this));
	}

	/**
	 * Tag 1 turns the arrow from 0 to -180 degrees in 500 ms, tag 2 turns it back in 400 ms; any
	 * other tag does nothing. setFillAfter keeps the final angle after the animation ends.
	 */
	public void rotateArrow(int tag) {
		if (tag == 1) {
			arrowAnimation = new RotateAnimation(0.0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			arrowAnimation.setDuration(500);
			arrowAnimation.setInterpolator(interpolator);
			arrowAnimation.setFillAfter(true);
			arrowImage.startAnimation(arrowAnimation);
		} else if (tag == 2) {
			arrowAnimation = new RotateAnimation(-180.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			arrowAnimation.setDuration(400);
			arrowAnimation.setInterpolator(interpolator);
			arrowAnimation.setFillAfter(true);
			arrowImage.startAnimation(arrowAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.titleArrowLayout:
			// isShown is false when the arrow or any ancestor is hidden, so the popup only opens
			// while the arrow is actually visible.
			if (arrowImage.isShown()) {
				rotateArrow(1);
				showPopup(findViewById(R.id.calendarTitleLayout));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_group);

		groupItems = new ArrayList<GroupItemsBean>();
		// The extra is cast unchecked; an extra of another serializable type would throw
		// ClassCastException here.
		if (getIntent().hasExtra("bean")) {
			groupItems = (ArrayList<GroupItemsBean>) getIntent()
					.getSerializableExtra("bean");
		}
		if (getIntent().hasExtra("uid")) {
			uid = getIntent().getStringExtra("uid");
			isSelf = false;
		}

		for (int i = 0; i < tabTitles.length; i++) {
			// Must run before the title is set below, because titleText reads tabTitles[0]
			// afterwards.
			tabTitles[i] = String.format(tabTitles[i], isSelf ? "我" : "他");
		}

		// Fragment order must match tabTitles order, since the pager position is shared by both.
		fragments.add(new ShareListFragment());
		fragments.add(new AttentionOrFansFragment());
		fragments.add(new AttentionOrFansFragment());
		CirclePagerAdapter adapter = new CirclePagerAdapter(this,
				getSupportFragmentManager(), fragments);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		TabPageIndicator titleIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		titleIndicator.setColor("#bfbfbf", "#2678bf");
		titleIndicator.setViewPager(viewPager);
		titleIndicator.setOnPageChangeListener(new CirclePageChangeListener(this));

		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.titleArrowLayout).setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText(tabTitles[0]);

		arrowImage = (ImageView) findViewById(R.id.arrowImage);

		// Inflated without a parent so it can become the popup's content view; showPopup depends
		// on this being set before the first arrow tap.
		popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_drysaltry_group_popup, null);
	}
}
