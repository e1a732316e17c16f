/*
 * Binds HomePostBean posts to item_latest_post rows showing source, title and time, with child
 * views found through ViewHolderUtil.findCachedView.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.HomePostBean;
import com.midatra.util.CommonUtils;

import java.util.List;

public class HomePostAdapter extends BaseAdapter {
	/**
	 * Source label template; a category name of "News" yields "来自 News".
	 */
	String sourceFormat = "来自 %s";

	private Context context;
	private LayoutInflater inflater;
	private List<HomePostBean> posts;

	public HomePostAdapter(Context context, List<HomePostBean> items) {
		super();
		this.context = context;
		// The inflater is fetched once here and reused for every new row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.posts = items;
	}

	@Override
	public int getCount() {
		return posts.size();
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
	public View getView(int i, View view, ViewGroup parent) {
		View v = view;
		if (view == null) {
			v = inflater.inflate(R.layout.item_latest_post, null);
		}

		TextView txtTime = ViewHolderUtil.findCachedView(v, R.id.txtTime);
		TextView txtSource = ViewHolderUtil.findCachedView(v, R.id.txtSource);
		TextView txtTitle = ViewHolderUtil.findCachedView(v, R.id.txtTitle);

		HomePostBean bean = posts.get(i);

		// A null entry skips all three setters; otherwise getTitle must not return null, because
		// replace is called on it.
		if (bean != null) {
			txtSource.setText(String.format(sourceFormat, bean.getBclassname()));

			// Literal "&nbsp;" entities become plain spaces before normalizeText runs.
			txtTitle.setText(CommonUtils.normalizeText(bean.getTitle().replace("&nbsp;", " ")));

			txtTime.setText(CommonUtils.formatDateTimeString(bean.getJoined()));
		}
		return v;
	}

}
