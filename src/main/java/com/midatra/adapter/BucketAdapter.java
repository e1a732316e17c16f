/*
 * Binds a list of Bucket objects to rows of the bucket layout, one row per bucket. getView either
 * reuses a recycled row by reading the BucketHolder stored in its tag, or inflates a new row and
 * builds the holder. It then fills in the name, the image count in parentheses, and a cover loaded
 * through ImageLoader2 from the first image's data.
 */
package com.midatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.Bucket;
import com.midatra.util.ImageLoader2;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

	private Context context;
	private List<Bucket> buckets;

	public BucketAdapter(Context context, List<Bucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets.size();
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
		System.out.println("getView---OK1");
		BucketHolder holder=null;
		// A recycled row already carries its BucketHolder as a tag, so the findViewById lookups
		// run only for newly inflated rows.
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.bucket, null);
			holder = new BucketHolder(this);
			holder.cover=(ImageView) convertView.findViewById(R.id.cover);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.count=(TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}else{
			holder=(BucketHolder)convertView.getTag();
		}
		
		holder.name.setText(buckets.get(position).getName());
		// For example, a bucket with an image count of 7 shows "(7)".
		holder.count.setText("(" + buckets.get(position).getImageCount() + ")");
		if (buckets.get(position).getImages().get(0) != null) {
			ImageLoader2.getInstance(context).display(holder.cover,
					buckets.get(position).getImages().get(0).getData(),
					R.drawable.selector_img);
		}
		System.out.println("getView---OK2");
		return convertView;
	}

}
