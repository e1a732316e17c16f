/*
 * Lists article categories, colouring the row at selectedIndex and showing its indicator, while
 * every other row gets the normal colour and a hidden indicator. A row click does not change the
 * selection here. It goes through ArticleClassClickListener to the registered
 * ArticleClassListener, and only setSelectedIndex moves the highlight.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.ArticleClassItemsBean;

import java.util.ArrayList;

public class ArticleClassAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ArticleClassItemsBean> items;

	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	int selectedColor = Color.parseColor("#2d5994");
	int normalColor = Color.parseColor("#676767");

	ArticleClassListener listener;

	public ArticleClassAdapter(Context context,
			ArrayList<ArticleClassItemsBean> items) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	public void setSelectedIndex(int i) {
		selectedIndex = i;
		super.notifyDataSetChanged();
	}

	public void setListener(ArticleClassListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_article_class, null);
		}

		TextView title = ViewHolderUtil.findCachedView(view,
				R.id.item_article_class);
		ImageView indicator = ViewHolderUtil.findCachedView(view,
				R.id.item_article_indicator);

		if (selectedIndex == i) {
			title.setTextColor(selectedColor);
			indicator.setVisibility(View.VISIBLE);
		} else {
			title.setTextColor(normalColor);
			indicator.setVisibility(View.INVISIBLE);
		}

		title.setText(items.get(i).getTitle());

		// A new listener is created on each bind to capture this row's position, so a recycled
		// view reports the position it was last bound to.
		view.setOnClickListener(new ArticleClassClickListener(this, i));

		return view;

	}
}
