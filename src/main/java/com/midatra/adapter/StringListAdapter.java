/*
 * Shows a list of strings in item_link_user rows. A StringViewHolder kept in each row's tag lets a
 * recycled row reuse its TextView instead of calling findViewById again.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midatra.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither getItem nor getItemId maps to data, so positions index the list given to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new StringViewHolder(this);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with the parent for layout params but not attached, since the ListView adds
			// the row itself.
			view = inflater.inflate(R.layout.item_link_user, parent, false);
			holder.textView = (TextView) view.findViewById(R.id.txt_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (StringViewHolder) view.getTag();
		}

		holder.textView.setText(items.get(position));

		return view;
	}

}
