package com.midatra.ui;

import android.view.View;
import android.widget.AdapterView;

class ShareCircleItemClickListener implements AdapterView.OnItemClickListener {
	final ShareCircleActivity shareCircleActivity;

	ShareCircleItemClickListener(ShareCircleActivity shareCircleActivity) {
		this.shareCircleActivity = shareCircleActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
	}

}
