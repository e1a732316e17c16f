/*
 * Binds a list of Articleinfo items to item_content rows, showing each title and, when enabled, a
 * delete button. Child views come from ViewHolderUtil.findCachedView. Each delete button gets an
 * ArticleDeleteClickListener that reports the row position through the listener set with
 * setDeleteListener.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.Articleinfo;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	OnArticleDeleteListener listener;
	/**
	 * Set once in the constructor; when false, no row shows a delete button.
	 */
	boolean showDelete;

	List<Articleinfo> articles;

	public ArticleAdapter(Context context, List<Articleinfo> articleBeans, boolean show) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.articles = articleBeans;
		showDelete = show;
	}

	public void setDeleteListener(OnArticleDeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return articles.size();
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
			v = inflater.inflate(R.layout.item_content, null);
		}

		Button btnDelete = ViewHolderUtil.findCachedView(v, R.id.btn_delete);
		TextView txtTitle = ViewHolderUtil.findCachedView(v, R.id.txt_title);
		btnDelete.setVisibility(View.VISIBLE);
		if (showDelete) {
			// Rows whose flag is exactly "1" never get a delete button; a null flag counts as not
			// "1" because equals is called on the literal.
			if ("1".equals(articles.get(position).getFlag())) {
				btnDelete.setVisibility(View.GONE);
			} else {
				btnDelete.setVisibility(View.VISIBLE);
				btnDelete.setText("删除");
				// A new listener on each bind captures the current position, so a recycled row
				// reports its new position rather than the one it was first created for.
				btnDelete.setOnClickListener(new ArticleDeleteClickListener(this, position));
			}
		} else {
			btnDelete.setVisibility(View.GONE);
		}

		txtTitle.setText(articles.get(position).getTitle());

		return v;
	}

}
