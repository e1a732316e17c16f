/*
 * Lists the device's photo albums once an SD card is confirmed, loading them 500 ms after creation
 * through LoadBucketsRunnable on SdCardHandler. Taps go to BucketItemClickListener.
 * onActivityResult relays the picker's outcome for request code 200: 201 is passed on as is, and
 * 204 has its selected paths repacked in the same "datalist" shape before this screen closes.
 */
package com.midatra.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.midatra.R;
import com.midatra.adapter.BucketAdapter;
import com.midatra.bean.Bucket;
import com.midatra.view.RefleshListView;
import com.midatra.util.CommonUtils;
import com.midatra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoListActivity extends BaseActivity {


	RefleshListView listView;
	List<Bucket> buckets;
	BucketAdapter adapter;
	private ContentResolver resolver;
	private ExecutorService executor;
	View emptyView;
	private final int requestCodePick = 200;
	private final int resultCodeAdd = 201;
	private final int resultCodeDone = 204;
	
	/**
	 * SdCardHandler receives this activity and runs the delayed album load.
	 */
	private Handler handler = new SdCardHandler(this);

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("do here");
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodePick) {
			// Result 201 is passed on without data.
			if (resultCode == resultCodeAdd) {// addone
				setResult(resultCodeAdd);
				finish();
			}
			// Needs data holding a "datalist" bundle; the path list is copied into a new bundle
			// with the same keys.
			if (resultCode == resultCodeDone) {
				Bundle bundle = data.getBundleExtra("datalist");
				ArrayList<String> list = bundle.getStringArrayList("datalist");
				Intent intent = new Intent();
				bundle = new Bundle();
				bundle.putStringArrayList("datalist", list);
				intent.putExtra("datalist", bundle);
				setResult(resultCodeDone, intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);
		// With no SD card the screen closes and the list, adapter and executor are never set up.
		if (!CommonUtils.isSdCardMounted()) {
			ToastUtils.showToast(this, "无SD卡");
			finish();
		} else {
			listView = (RefleshListView) findViewById(R.id.articles_list);
			buckets = new ArrayList<Bucket>();
			resolver = getContentResolver();
			emptyView = findViewById(R.id.empty_view);
			findViewById(R.id.back).setOnClickListener(this);
			executor = Executors.newSingleThreadExecutor();

			listView.setOnItemClickListener(new BucketItemClickListener(this));
			// Album loading starts 500 ms after creation instead of inside onCreate.
			handler.postDelayed(new LoadBucketsRunnable(this), 500);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
