/*
 * Binds a list of chat messages to rows that all inflate the same layout holding two bubbles.
 * getView compares the stored uid with each sender's id to pick the bubble to show and fills its
 * text. It loads the sender's avatar through the shared image loader, using options built once in
 * the constructor. Only the other user's avatar gets a click listener. Rows are reused, so every
 * branch sets both bubbles' visibility and either loads or resets the avatar.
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

import com.midatra.R;
import com.midatra.bean.GetChatMessageBean;
import com.midatra.util.PreferenceStore;
import com.midatra.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Chat rows hold two bubbles, one for the current user and one for others. Only the one matching
 * the sender is shown.
 */
public class ChatConversationAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list is kept as given and read on every getCount and getView call.
	 */
	private List<GetChatMessageBean> messages;
	private String currentUid;
	private boolean showAvatar = false;

	DisplayImageOptions imageOptions;

	public ChatConversationAdapter(Context context, List<GetChatMessageBean> messages) {
		super();
		this.context = context;
		this.messages = messages;
		// Read once at construction, so a uid stored later does not change which messages count as
		// the current user's.
		currentUid = PreferenceStore.getInstance().getString("uid");
		// The group head image shows while loading and on failure. RGB_565 uses two bytes per
		// pixel and has no alpha.
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.image_grouphead).showImageOnFail(R.drawable.image_grouphead)
				.cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions, new ChatImageLoadListener(this));
	}

	@Override
	public int getCount() {
		return messages.size();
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
	public View getView(int i, View view, ViewGroup parent) {
		View v = view;
		// A recycled row is reused as is. A new row is inflated with a null root, so the root
		// element's layout attributes are not applied.
		if (view == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_chat_message, null);
		}
		RelativeLayout rlMy = ViewHolderUtil.findCachedView(v, R.id.rlmychat2);
		RelativeLayout rlOthers = ViewHolderUtil.findCachedView(v, R.id.rlOtherschat);

		TextView txtMy = ViewHolderUtil.findCachedView(v, R.id.txtMessage);
		TextView txtContext = ViewHolderUtil.findCachedView(v, R.id.txtContext);

		ImageView othersPortrait = ViewHolderUtil.findCachedView(v, R.id.iv_head_portrait);
		ImageView myPortrait = ViewHolderUtil.findCachedView(v, R.id.iv_key_portrait);

		// ListView asks only for positions below getCount, which keeps this index inside the list.
		final GetChatMessageBean message = messages.get(i);
		// A null entry returns the row unchanged, so a recycled view keeps whatever it last
		// showed.
		if (message != null) {

			// 我说的话的显示
			if (currentUid.equals(message.getUser().getId())) {
				// Both visibilities are set on every bind because a recycled row may have shown
				// the other bubble. currentUid and the message's user must be non-null, or the
				// comparison above throws.
				rlMy.setVisibility(View.VISIBLE);
				rlOthers.setVisibility(View.GONE);
				txtMy.setText(message.getContent());
				if (!StringUtils.isEmptyOrNull(message.getUser().getHeadfilenameurl())) {
					loadImage(message.getUser().getHeadfilenameurl(), myPortrait);
					// The tag records the URL last requested for this avatar view.
					myPortrait.setTag(message.getUser().getHeadfilenameurl());
				} else {
					// Cancelling stops a pending load for an earlier message from later painting
					// over the placeholder on this reused view.
					ImageLoader.getInstance().cancelDisplayTask(myPortrait);
					myPortrait.setImageResource(R.drawable.image_grouphead);
				}
			} else {
				rlMy.setVisibility(View.GONE);
				rlOthers.setVisibility(View.VISIBLE);
				txtContext.setText(message.getContent());
				if (!StringUtils.isEmptyOrNull(message.getUser().getHeadfilenameurl())) {
					othersPortrait.setTag(message.getUser().getHeadfilenameurl());
					loadImage(message.getUser().getHeadfilenameurl(), othersPortrait);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(othersPortrait);
					othersPortrait.setImageResource(R.drawable.image_grouphead);
				}
				// Only the other user's avatar opens a profile. A new listener per bind keeps
				// reused rows pointing at their current message.
				othersPortrait.setOnClickListener(new ChatUserClickListener(this, message));
			}
		}
		return v;
	}
}
