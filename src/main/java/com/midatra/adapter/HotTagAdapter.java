/*
 * Fills a grid with hot tag titles as centred text views at a fixed width. It sizes text the same
 * way as ChildrenGridAdapter but gives each cell a random text colour. Cells are recycled through
 * HotTagHolder, which keeps the inflated text size for restoring.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.HotBean;
import com.midatra.util.CommonUtils;

import java.util.List;

public class HotTagAdapter extends BaseAdapter {
	private Context context;
	List<HotBean> hotList;
	int itemWidth;

	public HotTagAdapter(Context context, List<HotBean> hotList, int itemWidth) {
		this.context = context;
		this.hotList = hotList;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return hotList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		HotTagHolder holder;
		if (convertView == null) {
			holder = new HotTagHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hot_word, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_hot_word);
			holder.textSize = holder.textView.getTextSize();
			convertView.setTag(holder);
		} else {
			holder = (HotTagHolder) convertView.getTag();
		}
		convertView.setBackgroundDrawable(null);
		ViewGroup.LayoutParams lp = holder.textView.getLayoutParams();
		lp.width = itemWidth;
		holder.textView.setLayoutParams(lp);
		holder.textView.setGravity(Gravity.CENTER);
		String hot = hotList.get(position).getTitle();
		holder.textView.setText(hot);
		// A new random colour is drawn on every bind, so a cell changes colour each time it is
		// redrawn, for example on scroll or after notifyDataSetChanged.
		holder.textView.setTextColor(Color.parseColor(CommonUtils
				.randomHexColor()));
		// Titles over five characters get 12sp and others get the stored pixel size. A null title
		// throws here.
		if (hot.length() > 5)
			holder.textView.setTextSize(12.0f);
		else
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize);
		return convertView;
	}

}
