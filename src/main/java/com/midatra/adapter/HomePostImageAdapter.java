/*
 * Binds home posts to rows of one layout, each showing an image, a sharer label, a title and
 * counts, plus a distance caption in distance mode. getView tags the image view with the post's
 * URL and starts an asynchronous load. PostImageListener compares that tag with the arriving URI
 * and hands matching bitmaps to fitImageToBitmap. That method resizes the view to the bitmap's
 * proportions and sets the image through AQuery. The tag check keeps a recycled row from showing
 * an image for a post it no longer holds.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.midatra.R;
import com.midatra.bean.HomePostBean;
import com.midatra.util.CommonUtils;
import com.midatra.util.ImageDisplayOptions;
import com.midatra.util.ImageLoadListener;
import com.midatra.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists home posts with an image, title and counts. With showDistance set, the reply and click line
 * gives way to the distance text.
 */
public class HomePostImageAdapter extends BaseAdapter {
	private Context context;
	private List<HomePostBean> posts;

	/**
	 * Each %s is filled by String.format in getView.
	 */
	String replyFormat = "%s回复/%s点击";
	String shareFormat = "%s次分享";
	String sharerFormat = "分享者:%s";

	/**
	 * Built from the constructor's context and reused for every bitmap fitImageToBitmap sets.
	 */
	AQuery query;

	/**
	 * Fixed at construction. The two-argument constructor leaves it false.
	 */
	boolean showDistance = false;

	public HomePostImageAdapter(Context context, List<HomePostBean> posts) {
		this.context = context;
		this.posts = posts;
		query = new AQuery(context);
	}

	public HomePostImageAdapter(Context context, List<HomePostBean> posts,
			boolean showDistance) {
		this.context = context;
		this.posts = posts;
		query = new AQuery(context);
		this.showDistance = showDistance;
	}

	@Override
	public int getCount() {

		return posts.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed, not the post.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_home_post3, null);
		}
		HomePostBean item = posts.get(position);
		ImageView imageView = ViewHolderUtil.findCachedView(view,
				R.id.item_home_post_image);
		TextView tvLabel = ViewHolderUtil.findCachedView(view,
				R.id.item_home_post_label);
		TextView tvTitle = ViewHolderUtil.findCachedView(view,
				R.id.item_home_post_title);
		TextView tvReplyCount = ViewHolderUtil.findCachedView(view,
				R.id.item_home_post_reply_count);
		TextView tvShareCount = ViewHolderUtil.findCachedView(view,
				R.id.item_home_post_share_count);
		TextView distanceView = ViewHolderUtil.findCachedView(view,
				R.id.item_home_distance);

		// The URL is tagged before loading so the completion callback can tell whether a recycled
		// view still belongs to this post.
		imageView.setTag(item == null ? null : item.getPicurl());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The loading placeholder stays as background until a matching bitmap arrives.
		imageView.setBackgroundResource(R.drawable.loading_large);
		// A null post gets only the tag and placeholder reset above, and its text views keep what
		// the recycled row last showed. A non-null post must have a non-null title, or the replace
		// call below throws.
		if (item != null) {

			// Exceptions from displayImage are dropped, so the row's text is still bound.
			try {
				ImageLoader.getInstance().displayImage(
						item.getPicurl(),
						imageView,
						ImageDisplayOptions.buildDisplayOptions(
								R.drawable.loading_large,
								R.drawable.loading_large),
						new PostImageListener());
			} catch (Exception e) {

			}

			// The sharer label is set only when the sharer has a non-empty id, and cleared otherwise.
			// A missing name shows as an empty string.
			if (item.getUser() != null
					&& !StringUtils.isNullOrEmpty(item.getUser().getId())) {
				String authorName = StringUtils.isNullOrEmpty(item.getUser().getLinkman()) ? ""
						: item.getUser().getLinkman();
				// A linkman of "abc" gives "分享者:abc".
				tvLabel.setText(String.format(sharerFormat, authorName));
			} else
				tvLabel.setText("");
			// "&nbsp;" becomes a plain space before normalizeText runs.
			tvTitle.setText(CommonUtils.normalizeText(item.getTitle().replace("&nbsp;",
					" ")));
			// In distance mode the reply count view is not written, and the distance caption is
			// set instead, as an empty string when missing. With reply 3 and clicks 10 the text is
			// "3回复/10点击".
			if(!showDistance)
				tvReplyCount.setText(String.format(replyFormat, item.getReply(),
						item.getClicks()));
			else {
				distanceView.setText(StringUtils.isNullOrEmpty(item.getDistancecaption()) ? ""
						: item.getDistancecaption());
			}
			// Shares are shown in both modes. A share count of 5 gives "5次分享".
			tvShareCount.setText(String.format(shareFormat, item.getShare()));
		}

		return view;
	}

	private class PostImageListener extends ImageLoadListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			System.out.println(imageUri);
			ImageView iv = (ImageView) view;
			if (loadedImage != null) {
				// Skips bitmaps that arrive after the view was rebound to another URL.
				if (iv.getTag().equals(imageUri)) {
					// The placeholder background is dropped only for a bitmap that still matches
					// the view's post.
					iv.setBackgroundDrawable(null);
					fitImageToBitmap(iv, loadedImage);
				}
			}
		}
	}

	/**
	 * Height keeps the bitmap's aspect ratio at width 60 with integer division. A 300x200 bitmap
	 * gives 200*60/300 = 40. The view's layout params must be RelativeLayout params or the cast
	 * throws.
	 */
	final void fitImageToBitmap(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			// A zero-width bitmap makes the height division below throw ArithmeticException.
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			// keep the bitmap's aspect ratio at a width of 60
			params.height = bitmapHeight * 60 / bitmapWidth;
			imageView.setBackgroundDrawable(null);
			// The new height takes effect through setLayoutParams, which requests a fresh layout.
			imageView.setLayoutParams(params);
			imageView.setImageBitmap(bitmap);
			// The width spec is exactly 60. A height spec of 0 is UNSPECIFIED with size 0.
			imageView.measure(View.MeasureSpec.makeMeasureSpec(60,
					View.MeasureSpec.EXACTLY), 0);
			query.id(imageView).image(bitmap, 1.0f);
		}
	}
}
