/*
 * Binds either followed users or fans to item_user rows, each with an avatar, a display name and a
 * follow-status button. The constructor picks the mode: the two-argument form stores attentions
 * and leaves showFans false, and the three-argument form stores fans and takes showFans from its
 * flag. getCount and getView read only the list for the current mode, and the other list stays
 * null. Avatars load through ImageLoader with FansImageLoadListener, and each button gets a
 * FansClickListener that holds its row position.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.GetMyAttentionsBean;
import com.midatra.bean.GetMyFans;
import com.midatra.util.CommonUtils;
import com.midatra.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	OnFansActionListener listener;
	private Context context;

	private List<GetMyAttentionsBean> attentions;

	private List<GetMyFans> fans;

	/**
	 * One set of options shared by every row: disk and memory caching, EXIF orientation, RGB_565
	 * bitmaps, and the group-head drawable while loading and on failure.
	 */
	DisplayImageOptions options;

	boolean showFans = false;

	public FansAdapter(Context context, List<GetMyAttentionsBean> data) {
		this.context = context;
		this.attentions = data;

		options = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.image_grouphead).showImageOnFail(R.drawable.image_grouphead)
				.cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public FansAdapter(Context context, List<GetMyFans> data, boolean isFans) {
		this.context = context;
		this.fans = data;
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.image_grouphead).showImageOnFail(R.drawable.image_grouphead)
				.cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
		showFans = isFans;
	}

	public void setListener(OnFansActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return showFans ? fans.size() : attentions.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		if (view == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_user, null);
		}
		Button btnAttention = ViewHolderUtil.findCachedView(v, R.id.btn_attention);
		ImageView avatar = ViewHolderUtil.findCachedView(v, R.id.iv_key_portrait);
		TextView nameView = ViewHolderUtil.findCachedView(v, R.id.tv_nik_name);

		String followStatus;
		String avatarUrl;
		String nickname;

		// Both branches read the same three values, taken from the fan's user or from the followed
		// user.
		if (showFans) {
			GetMyFans fan = fans.get(position);
			followStatus = fan.getUser().getRelation();
			avatarUrl = fan.getUser().getHeadfilenameurl();
			// A null or empty nickname falls back to the user name.
			nickname = StringUtils.isNullOrEmpty(fan.getUser().getLinkman()) ? fan.getUser().getUsername() : fan.getUser()
					.getLinkman();
		} else {
			GetMyAttentionsBean attention = attentions.get(position);
			followStatus = attention.getAttentionuser().getRelation();
			avatarUrl = attention.getAttentionuser().getHeadfilenameurl();
			nickname = StringUtils.isNullOrEmpty(attention.getAttentionuser().getLinkman()) ? attention
					.getAttentionuser().getUsername() : attention.getAttentionuser().getLinkman();
		}

		// The button is made visible first because a recycled row may have been hidden by a status
		// of 8.
		btnAttention.setVisibility(View.VISIBLE);
		// The relation is converted by CommonUtils.toIntOrZero. For example, "2" gives the grey
		// 互关注 label, while a value other than 0, 1, 2 or 8 leaves the text, colour and background
		// unchanged.
		switch (CommonUtils.toIntOrZero(followStatus)) {
		case 0:
			btnAttention.setText("关注");
			btnAttention.setTextColor(Color.parseColor("#ffffff"));
			btnAttention.setBackgroundResource(R.drawable.home_fouces_btn);
			break;
		case 1:
			btnAttention.setText("已关注");
			btnAttention.setTextColor(Color.parseColor("#c0c0c0"));
			btnAttention.setBackgroundResource(R.drawable.home_fouces_btn2);
			break;
		case 2:
			btnAttention.setText("互关注");
			btnAttention.setTextColor(Color.parseColor("#c0c0c0"));
			btnAttention.setBackgroundResource(R.drawable.home_fouces_btn2);
			break;
		case 8:
			btnAttention.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		btnAttention.setOnClickListener(new FansClickListener(this, position));
		// The URL is stored as the avatar's tag so FansImageLoadListener can check whether the row
		// still wants this image when loading finishes.
		if (!StringUtils.isNullOrEmpty(avatarUrl)) {
			avatar.setTag(avatarUrl);
			ImageLoader.getInstance().displayImage(avatarUrl, avatar, options, new FansImageLoadListener(this, avatarUrl));
		} else {
			// With no URL, any pending load for this recycled ImageView is cancelled so it cannot
			// overwrite the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(avatar);
			avatar.setImageResource(R.drawable.image_grouphead);
		}

		nameView.setText(nickname);
		return v;
	}

}
