/*
 * Grid adapter for InterestActivity that shows each InterestBean as a fixed-width centred label
 * and keeps the selection state on the beans themselves. toggleItem and setItemSelected change a
 * bean's select flag and, unless told not to, call notifyDataSetChanged on activity.adapter so the
 * grid redraws from the beans. selectAll sets every flag first and notifies once at the end. Each
 * getView call also has the activity refresh its select-all button.
 */
package com.midatra.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.InterestBean;

import java.util.List;

public class InterestAdapter extends BaseAdapter {
	final InterestActivity activity;

	private Context context;
	/**
	 * The list passed to the constructor is kept as is; positions index it directly, so an
	 * out-of-range position throws.
	 */
	List<InterestBean> interests;
	int itemWidth;

	public InterestAdapter(InterestActivity interestActivity,
			Context context, List interests, int itemWidth) {
		super();
		this.activity = interestActivity;
		this.context = context;
		this.interests = interests;
		this.itemWidth = itemWidth;

	}

	/**
	 * 通过点击item来切换选择状态
	 */
	public void toggleItem(int position) {
		activity.gridView.getChildAt(position);
		setItemSelected(position, !interests.get(position).getSelect());
	}

	/**
	 * 设定某个item的选择状态 调用此方法后由于会调用adapter的notifyDataSetChanged 这里将同时更新全部的view状态
	 */
	public void setItemSelected(int position, boolean isSelected) {
		setItemSelected(position, isSelected, true);
	}

	/**
	 * 设定某个item的选择状态 提供一个参数来控制是否需要立刻调用adapter的notifyDataSetChanged来更新view 这里将同时更新全部的view状态
	 */
	public void setItemSelected(int position, boolean isSelected, boolean doNotify) {
		activity.gridView.getChildAt(position);
		interests.get(position).setSelect(isSelected);
		if (doNotify) {
			// 通过Adapter来更新全部的视图
			activity.adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 设定所有的item都选中或者不选中
	 */
	public void selectAll(boolean isSelected) {
		// The loop bound comes from the grid's item count, so this relies on that count matching
		// interests.size().
		for (int i = 0; i < activity.gridView.getCount(); i++) {
			setItemSelected(i, isSelected, false);
		}
		// 最后再调用一下adapter的notifyDataSetChanged方法来更新全部的view状态
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * 是否所有的item都选中了
	 */
	public boolean isAllSelected() {
		// For an empty grid the loop never runs and the result is true.
		boolean isAllSelected = true;
		// 只要遇到一个没有选中的就退出
		for (int i = 0; i < activity.gridView.getCount(); i++) {
			if (!interests.get(i).getSelect()) {
				isAllSelected = false;
				break;
			}
		}
		return isAllSelected;
	}

	@Override
	public int getCount() {
		return interests.size();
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
		ViewHolderItem holder = null;
		// Views are recycled: a new view is inflated and its TextView cached in a ViewHolderItem
		// set as its tag, while a reused view gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolderItem(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.interest_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.itemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
		params.width = itemWidth;
		holder.textView.setLayoutParams(params);
		holder.textView.setGravity(Gravity.CENTER);
		String name = interests.get(position).getInterestname();
		holder.textView.setText(name);
		// Names longer than five characters are shown at a 12sp text size.
		if(name.length()>5){
			holder.textView.setTextSize(12f);
		}
		// Selected items get the selected background with white text; the rest get the normal
		// background and the fixed text colour.
		if (interests.get(position).getSelect()) {
			convertView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.item_bg_selected));
			holder.textView.setTextColor(Color.WHITE);
		} else {
			holder.textView.setTextColor(Color.parseColor("#3364a6"));
			convertView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.item_bg_normal));
		}
		activity.updateSelectAllButton();
		return convertView;
	}

}
