/*
 * Fills a grid with the titles of one category's children, each cell a centred text view at the
 * fixed width itemWidth. Cells are recycled through ChildViewHolder, which keeps the layout's
 * original text size. This lets any recycled cell switch between the shrunk size and the normal
 * size.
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
import com.midatra.bean.ArticleClassItemsBean.Children;

import java.util.List;

public class ChildrenGridAdapter extends BaseAdapter {
	private Context context;
	List<Children> children;
	int itemWidth;

	public ChildrenGridAdapter(Context context, List<Children> children,
			int itemWidth) {
		this.context = context;
		this.children = children;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return children.size();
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

		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hot_word, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_hot_word);
			holder.textSize = holder.textView.getTextSize();
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lp = holder.textView.getLayoutParams();
		lp.width = itemWidth;
		holder.textView.setLayoutParams(lp);
		holder.textView.setGravity(Gravity.CENTER);
		String title = children.get(position).getTitle();
		holder.textView.setText(title);
		// Titles longer than five characters drop to 12sp, the default unit of setTextSize.
		// Shorter titles get the stored pixel size back, which a recycled cell needs after it has
		// held a long title. For example, "ABCDEF" gets 12sp and "ABCDE" gets the original size. A
		// null title throws here.
		if (title.length() > 5)
			holder.textView.setTextSize(12.0f);
		else
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize);
		holder.textView.setTextColor(Color.parseColor("#3364a6"));
		return convertView;
	}

}
