/*
 * Feeds an endlessly repeating banner of FocusBean items by wrapping each position onto focusList
 * with a modulo. Rows keep a FocusViewHolder in their tag. Each bind sets the title and starts an
 * ImageLoader request whose FocusImageLoadListener sizes the image to the adapter's width. It also
 * attaches a FocusClickListener that passes the wrapped item to the OnFocusListener.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.midatra.R;
import com.midatra.bean.FocusBean;
import com.midatra.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FocusAdapter extends BaseAdapter {
	/**
	 * Overwritten on every bind, so it holds the URL of the most recently bound row, not of any
	 * particular row.
	 */
	String currentUrl;
	List<FocusBean> focusList;
	/**
	 * Target display width for banner images, which FocusImageLoadListener uses to scale their
	 * heights.
	 */
	int width = 0;
	private Context context;
	AQuery aQuery;

	OnFocusListener listener;

	public FocusAdapter(Context context, List<FocusBean> focusList, int width) {
		super();
		this.context = context;
		this.focusList = focusList;
		this.width = width;
		aQuery = new AQuery(context);
	}

	public void setListener(OnFocusListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Endless list; positions wrap around focusList
		return Integer.MAX_VALUE;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new FocusViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_image_focus, parent, false);
			holder.image = (ImageView) view.findViewById(R.id.img_focus_text);
			holder.title = (TextView) view.findViewById(R.id.txt_focus);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FocusViewHolder) view.getTag();
		}

		// focusList must not be empty here, since the modulo would divide by zero; for example,
		// position 7 with three items shows item 1.
		holder.title.setText(focusList.get(position % focusList.size()).getTitle());
		currentUrl = focusList.get(position % focusList.size()).getPicurl();
		ImageLoader.getInstance().displayImage(currentUrl, holder.image, ImageDisplayOptions.buildDisplayOptions(R.drawable.banner_loading, R.drawable.cyclicmage_default_img), new FocusImageLoadListener(this));
		holder.image.setOnClickListener(new FocusClickListener(this, position));
		return view;
	}
}
