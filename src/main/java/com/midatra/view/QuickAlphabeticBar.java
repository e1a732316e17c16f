package com.midatra.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;

public class QuickAlphabeticBar extends View {

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
	}

	public void setActivity(Activity activity) {
	}

	public void setListView(ListView listView) {
	}

	public void setHight(int hight) {
	}
}
