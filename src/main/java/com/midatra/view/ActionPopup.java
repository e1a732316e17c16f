/*
 * Builds a dialog with no title and three full-width buttons pinned to the bottom of the window.
 * Album and camera taps go to a PhotoActionListener after the dialog closes.
 */
package com.midatra.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom sheet to choose a photo: album, camera or cancel. Shown on the window of the tab host when
 * the activity is a tab (a dialog needs a window token the tab itself does not have).
 */
public class ActionPopup extends Dialog implements View.OnClickListener {
	private final PhotoActionListener listener;
	private final Button albumButton, cameraButton;

	public ActionPopup(Activity activity, PhotoActionListener listener) {
		// isChild is true for an activity embedded in another, such as a tab, and getParent
		// returns the host activity.
		super(activity.isChild() ? activity.getParent() : activity);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		albumButton = addButton(layout, "从相册选择");
		cameraButton = addButton(layout, "拍照");
		// The cancel button is not kept, so a tap on it only reaches the dismiss in onClick.
		addButton(layout, "取消");
		setContentView(layout);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so it is already gone when the album
		// or camera activity starts.
		dismiss();
		if (v == albumButton)
			listener.openAlbum();
		else if (v == cameraButton)
			listener.openCamera();
	}
}
