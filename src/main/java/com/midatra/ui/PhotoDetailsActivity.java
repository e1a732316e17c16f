/*
 * Shows a three-column grid of the images in one album, chosen by matching the "path" extra
 * against BucketLoader's buckets. Checked paths are tracked in selectedList, which the adapter
 * shares, and in selectedMap. removeSelected keeps both in step. Save returns the list as result
 * 204, and "isAddOne" switches the grid to single-pick mode through PickPathListener. An album
 * with no images shows a toast and closes.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.midatra.R;
import com.midatra.adapter.ImageGridAdapter;
import com.midatra.bean.Bucket;
import com.midatra.bean.Images;
import com.midatra.util.BucketLoader;
import com.midatra.util.CommonUtils;
import com.midatra.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoDetailsActivity extends BaseActivity {

	private GridView gridView;
	ImageGridAdapter adapter;
	private ArrayList<Images> images;
	private List<String> selectedPaths;
	private String bucketPath;
	/**
	 * The codes 201 and 204 match the ones PhotoListActivity checks when relaying results.
	 */
	private final int resultCodeAdd = 201;
	int itemWidth;
	private final int resultCodeDone = 204;
	/**
	 * The adapter receives this exact list, so both see the same selections.
	 */
	ArrayList<String> selectedList = new ArrayList<String>();// 已经选中的图片路径列表
	/**
	 * Keyed by path so removeSelected can test membership before searching the list.
	 */
	HashMap<String,String> selectedMap = new HashMap<String, String>();
	/**
	 * Read from "uploadCont", 8 when the extra is missing.
	 */
	int uploadCount = 0; // 可以上传的数量
	private Handler handler = new Handler();

	private void initViews() {
		gridView = (GridView) findViewById(R.id.photolist);
		images = new ArrayList<Images>();
		// A third of the width getContentWidth gives; e.g. 1020 px makes each cell 340 px.
		itemWidth = CommonUtils.getContentWidth(this,
				CommonUtils.dpToPx(this, 20.0F)) / 3;
		adapter = new ImageGridAdapter(this, images, itemWidth, selectedList);
		gridView.setAdapter(adapter);
		if (getIntent().getBooleanExtra("isAddOne", false)) {
			adapter.setSingleMode(getIntent().getBooleanExtra("isAddOne", false));
			adapter.setSingleSelectListener(new PickPathListener(this));
		}
		adapter.setShowThumbnail(true);
		gridView.setOnScrollListener(new PhotoScrollListener(this));
		// Example: a caller that sends "uploadCont" as 3 gets 3; without it the count is 8.
		uploadCount = getIntent().getIntExtra("uploadCont", 8);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_details);
		initViews();

		selectedPaths = new ArrayList<String>();
		images.clear();

		List<Bucket> buckets = BucketLoader.loadSortedBuckets(this);
		bucketPath = getIntent().getStringExtra("path");
		// Only the first bucket whose path matches is used.
		for (int i = 0; i < buckets.size(); i++) {
			String pathTemp = buckets.get(i).getPath();
			if (bucketPath.equals(pathTemp)) {
				images.addAll(buckets.get(i).getImages());
				break;
			}
		}
		// images is never null here, so only the empty case leads to the toast and finish.
		if (images != null && images.size() > 0)
			adapter.notifyDataSetChanged();
		else {
			ToastUtils.showToast(this, "无图片信息");
			finish();
		}

		// Runs even after finish(), because finish only schedules the close.
		adapter.setCheckListener(new PhotoSelectListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 移除图片
	 * @param path 图片路径
	 * @return 是否移除成功
	 */

	final boolean removeSelected(String path) {
		boolean isRemove = false;
		if (selectedMap.containsKey(path)) {
			selectedMap.remove(path);
			for (int i = 0; i < selectedList.size(); i++) {
				if (path.equals(selectedList.get(i))) {
					selectedList.remove(i);
					break;
				}
			}
			isRemove = true;
		}
		return isRemove;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:

			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// The list sits under "datalist" inside a Bundle that is itself stored under
			// "datalist", the shape PhotoListActivity unpacks.
			bundle.putStringArrayList("datalist", selectedList);
			data.putExtra("datalist", bundle);
			setResult(resultCodeDone, data);
			finish();
			break;
		}
	}
}
