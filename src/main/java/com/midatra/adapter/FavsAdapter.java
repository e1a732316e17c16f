/*
 * Lists favourite articles in one of two modes fixed at construction. The editable mode is the
 * default and shows a cancel button per row, whose taps reach FavActionListener with the row
 * position. The read-only mode hides the button and instead shows a relative date built from the
 * item's opdate. Titles are rendered from HTML.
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
import com.midatra.bean.MyFavsBean;
import com.midatra.util.DateUtils;

import java.util.List;

public class FavsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private boolean readOnly = false; // 只读状态
	List<MyFavsBean> favs;

	FavActionListener listener;

	public void setListener(FavActionListener listener) {
		this.listener = listener;
	}

	public FavsAdapter(Context context, List<MyFavsBean> favs) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.favs = favs;
	}

	public FavsAdapter(Context context, boolean readOnly, List<MyFavsBean> favs) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.readOnly = readOnly;
		this.favs = favs;
	}

	@Override
	public int getCount() {
		return favs.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the MyFavsBean.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.item_my_fav, null);
		}

		Button btn = ViewHolderUtil.findCachedView(view, R.id.item_fav_cancel);
		TextView title = ViewHolderUtil.findCachedView(view,
				R.id.item_fav_title);
		TextView timeStamp = ViewHolderUtil.findCachedView(view,
				R.id.item_fav_date);

		// Read-only rows get no click listener, and their button is gone, so it cannot be tapped.
		if (readOnly) {
			btn.setVisibility(View.GONE);
			timeStamp.setVisibility(View.VISIBLE);
			timeStamp.setText(DateUtils.formatRelativeDate(favs.get(i).getOpdate()));
		} else {
			btn.setVisibility(View.VISIBLE);
			timeStamp.setVisibility(View.GONE);
			btn.setOnClickListener(new FavClickListener(i));
		}

		// Without articleinfo the row shows the fixed "无标题" placeholder. Otherwise the title goes
		// through Html.fromHtml, so markup in it is rendered rather than shown as text.
		if (favs.get(i).getArticleinfo() != null)
			title.setText(Html.fromHtml(favs.get(i).getArticleinfo().getTitle()));
		else
			title.setText("无标题");
		return view;
	}

	/**
	 * This inner class reads the adapter's listener at tap time, so setListener may be called
	 * after rows are bound.
	 */
	private class FavClickListener implements View.OnClickListener {
		private final int position;

		public FavClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			if (listener != null)
				listener.onActionClick(position);
		}
	}
}
