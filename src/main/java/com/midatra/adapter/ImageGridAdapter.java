/*
 * Backs an image picker grid in which each cell shows a square thumbnail and a ToggleButton that
 * is checked when the cell's path is in selectedPaths. The adapter is the click listener for every
 * toggle and finds the cell again from the position stored in the toggle's tag. In single mode a
 * tap reports the path to the ImageSelectListener; otherwise it reports toggle, position, path and
 * new state to the ImageCheckListener.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.midatra.R;
import com.midatra.bean.Images;
import com.midatra.util.ImageLoader2;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<Images> images;
	private ArrayList<String> selectedPaths;
	private ImageCheckListener checkListener;
	private ImageSelectListener singleSelectListener;
	private int mode = 0;
	private Boolean singleMode = false;
	private int imageSize;
	private boolean showThumbnail = false;

	public ImageGridAdapter(Context context, ArrayList<Images> images,
			int imageSize, ArrayList<String> selectedPaths) {
		this.context = context;
		this.images = images;
		this.selectedPaths = selectedPaths;
		this.imageSize = imageSize;
	}

	/**
	 * Compares path with each entry by equals; with selectedPaths ["/a.jpg"], only a cell whose
	 * data is "/a.jpg" counts as selected.
	 */
	private boolean isSelected(String path) {
		for (String selected : selectedPaths) {
			if (path.equals(selected)) {
				return true;
			}
		}
		return false;
	}

	public void setSingleSelectListener(ImageSelectListener singleSelectListener) {
		this.singleSelectListener = singleSelectListener;
	}

	public void setCheckListener(ImageCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public void setSingleMode(Boolean singleMode) {
		this.singleMode = singleMode;
	}

	public void setShowThumbnail(boolean showThumbnail) {
		this.showThumbnail = showThumbnail;
	}

	@Override
	public int getCount() {
		return images.size();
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
		ImageGridHolder holder;
		if (convertView == null) {
			holder = new ImageGridHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_grid_item, parent, false);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.checkBox = (ToggleButton) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}
		// Null data becomes an empty string, so isSelected never receives null; such a cell shows
		// only the placeholder and is not resized.
		String path = images.get(position).getData() == null ? "" : images
				.get(position).getData();
		if (path.equals("")) {
			holder.thumbnail.setImageResource(R.drawable.selector_img);
		} else {
			ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
			lp.height = imageSize;
			lp.width = imageSize;
			holder.thumbnail.setLayoutParams(lp);
			// The placeholder is set before any load so that a recycled cell does not keep the
			// previous image, including when showThumbnail is false.
			holder.thumbnail.setImageResource(R.drawable.selector_img);
			if (showThumbnail) {
				ImageLoader2
						.getInstance(context)
						.display(holder.thumbnail, path,
								R.drawable.selector_img);
			}
		}
		// The tag is refreshed on every bind because onClick reads the position from it and the
		// toggle may belong to a recycled cell.
		holder.checkBox.setTag(position);
		if (isSelected(path)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {

		// singleMode is unboxed here, and singleSelectListener is called without a null check, so
		// it has to be set before a tap in this mode.
		if (singleMode) {// 单图片选择器
			int pos = (Integer) ((ToggleButton) v).getTag();
			singleSelectListener.onPathSelected(images.get(pos).getData());
			return;
		}
		// 多图片选择器
		if (v instanceof ToggleButton) {
			ToggleButton t = (ToggleButton) v;
			int pos = (Integer) t.getTag();
			if (images != null && checkListener != null && pos < images.size()) {

				// A ToggleButton flips its checked state before its click listener runs, so
				// isChecked() gives the state after the tap.
				checkListener.onCheckChanged(t, pos,
						images.get(pos).getData(), t.isChecked());
			}
		}
	}

}
