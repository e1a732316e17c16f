/*
 * Callback for a multi-select toggle, carrying the button, its position, the image path and the
 * new checked state.
 */
package com.midatra.adapter;

import android.widget.ToggleButton;

public interface ImageCheckListener {
	void onCheckChanged(ToggleButton t, int pos, String path,
			boolean isChecked);// 多图片选择
}
