/*
 * Binds GroupItemsBean entries to item_content rows, showing each group's title parsed as HTML.
 * When enabled, each row also shows a button wired to a GroupClickListener that reports the row
 * position to the OnGroupClickListener.
 */
package com.midatra.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.GroupItemsBean;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

	private Context context;
	/**
	 * False unless the three-argument constructor sets it, so the two-argument form hides every
	 * button.
	 */
	private boolean showButton;

	OnGroupClickListener listener;
	List<GroupItemsBean> groups;

	public GroupAdapter(Context context, List<GroupItemsBean> groupList) {
		super();
		this.context = context;
		this.groups = groupList;
	}

	public GroupAdapter(Context context, List<GroupItemsBean> groupList, boolean showButton) {
		this(context, groupList);
		this.showButton = showButton;
	}

	public void setListener(OnGroupClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if (view == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_content, null);
		}

		Button btnDelete = ViewHolderUtil.findCachedView(v, R.id.btn_delete);
		TextView txtTitle = ViewHolderUtil.findCachedView(v, R.id.txt_title);
		// Visibility is set in both branches because rows are recycled and may come back in either
		// state.
		if (showButton) {
			btnDelete.setVisibility(View.VISIBLE);
			btnDelete.setOnClickListener(new GroupClickListener(this, position));
		} else {
			btnDelete.setVisibility(View.GONE);
		}

		// A group without an attentionclass shows empty text instead of the recycled row's old
		// title.
		if (groups.get(position).getAttentionclass() != null) {
			txtTitle.setText(Html.fromHtml(groups.get(position).getAttentionclass().getTitle()));
		} else
			txtTitle.setText("");

		return v;
	}
}
