/*
 * Shows category groups as rows with an icon, title and arrow, and expands only the row at
 * selectedIndex to reveal a grid of its children. Tapping a collapsed header goes through
 * ClassGroupClickListener to the OnPositionChangedListener. Taps inside the grid go to
 * ClassChildClickListener. Both listeners read context, items and listener directly from this
 * adapter's package-private fields.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.ArticleClassItemsBean;
import com.midatra.util.CommonUtils;
import com.midatra.view.BabyGridView;

import java.util.List;

public class ClassGroupAdapter extends BaseAdapter {

	Context context;
	List<ArticleClassItemsBean> items;
	private LayoutInflater inflater;
	private int itemWidth;

	/**
	 * Starts at 0, so the first group is expanded before any tap.
	 */
	int selectedIndex = 0;

	OnPositionChangedListener listener;

	public ClassGroupAdapter(Context context,
			List<ArticleClassItemsBean> items, int itemWidth) {
		this.context = context;
		this.itemWidth = itemWidth;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedIndex(int i) {
		selectedIndex = i;
		super.notifyDataSetChanged();
	}

	public void setListener(OnPositionChangedListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ClassGroupHolder holder;
		if (view == null) {
			holder = new ClassGroupHolder();
			view = inflater.inflate(R.layout.item_class_group, null);
			// The holder fields are bound by id as written: arrowView to item_class_icon and
			// classIconView to arrow.
			holder.titleView = (TextView) view
					.findViewById(R.id.item_hot_word);
			holder.arrowView = (ImageView) view
					.findViewById(R.id.item_class_icon);
			holder.classIconView = (ImageView) view.findViewById(R.id.arrow);
			holder.gridView = (BabyGridView) view
					.findViewById(R.id.item_class_grid);
			holder.expandLayout = (RelativeLayout) view
					.findViewById(R.id.item_class_expand);
			holder.clickLayout = (RelativeLayout) view
					.findViewById(R.id.item_class_click_area);
			view.setTag(holder);
		} else {
			holder = (ClassGroupHolder) view.getTag();
		}

		// 先指定图标
		switch (CommonUtils.toIntOrZero(items.get(i).getId())) {
		case 1:
			holder.classIconView.setBackgroundResource(R.drawable.class_health);
			break;

		case 2:
			holder.classIconView.setBackgroundResource(R.drawable.class_green);
			break;

		default:
			holder.classIconView.setBackgroundResource(R.drawable.class_life);
			break;
		}

		holder.titleView.setText(items.get(i).getTitle());

		// The listener captures this row's holder, whose expandLayout visibility is set just
		// below, so at tap time it sees the state from the latest bind.
		holder.clickLayout.setOnClickListener(new ClassGroupClickListener(this, i,
				holder));

		if (i == selectedIndex) {

			holder.arrowView.setBackgroundResource(R.drawable.bottom_arrow);
			holder.expandLayout.setVisibility(View.VISIBLE);
		} else {

			holder.expandLayout.setVisibility(View.GONE);
			holder.arrowView.setBackgroundResource(R.drawable.right_arrow);
		}

		// A new child adapter and click listener are set on every bind, because a recycled row may
		// have shown another group.
		ChildrenGridAdapter adapter = new ChildrenGridAdapter(context, items
				.get(i).getChildren(), itemWidth);
		holder.gridView.setAdapter(adapter);
		// A transparent selector, so grid taps show no highlight.
		holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		holder.gridView.setOnItemClickListener(new ClassChildClickListener(this, i));

		return view;
	}

}
