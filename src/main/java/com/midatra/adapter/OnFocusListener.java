package com.midatra.adapter;

import com.midatra.bean.FocusBean;

/**
 * Receives banner events: a re-laid-out image, and the FocusBean that was tapped.
 */
public interface OnFocusListener {
	public void onDataChanged();
	public void onItemClick(FocusBean item);
}
