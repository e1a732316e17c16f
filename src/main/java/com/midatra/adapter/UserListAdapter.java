/*
 * Lists users either from FindUserBean results or, with the three-argument constructor, from
 * GetGroupUsersBean members; groupMode picks the list that getCount and getView read. Each row
 * shows an avatar loaded by the Universal Image Loader, a nickname, and a relation button whose
 * text and style follow the user's relation code. A SelectClickListener holding the row position
 * is attached to the button on every bind.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.FindUserBean;
import com.midatra.bean.GetGroupUsersBean;
import com.midatra.util.CommonUtils;
import com.midatra.util.ImageDisplayOptions;
import com.midatra.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

	private List<FindUserBean> users;
	private List<GetGroupUsersBean> groupUsers;
	private Context context;
	boolean groupMode = false;

	OnItemSelectListener actionListener;

	public UserListAdapter(Context context, List<FindUserBean> users) {
		this.context = context;
		this.users = users;
	}

	/**
	 * Only groupUsers is set here, so rows come from it when groupMode is true.
	 */
	public UserListAdapter(Context context, List<GetGroupUsersBean> users,
			boolean groupMode) {
		this.context = context;
		this.groupUsers = users;
		this.groupMode = groupMode;
	}

	public void setActionListener(OnItemSelectListener l) {
		actionListener = l;
	}

	@Override
	public int getCount() {
		return groupMode ? groupUsers.size() : users.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_list_item, null);
		}
		Button action = ViewHolderUtil.<Button> findCachedView(convertView,
				R.id.action);
		ImageView avatar = ViewHolderUtil.<ImageView> findCachedView(
				convertView, R.id.avatar);
		TextView name = ViewHolderUtil.<TextView> findCachedView(convertView,
				R.id.name);

		String statusStr = "";
		String avatarUrl = "";
		String nickname = "";
		if (groupMode) {
			GetGroupUsersBean user = groupUsers.get(position);
			statusStr = user.getUser().getRelation();
			avatarUrl = user.getUser().getHeadfilenameurl();
			// A null or empty linkman becomes an empty nickname, in both branches.
			nickname = StringUtils.isNullOrEmpty(user.getUser().getLinkman()) ? "" : user.getUser()
					.getLinkman();
		} else {
			FindUserBean user = users.get(position);
			statusStr = user.getRelation();
			avatarUrl = user.getHeadfilenameurl();
			nickname = StringUtils.isNullOrEmpty(user.getLinkman()) ? "" : user.getLinkman();
		}
		// Visibility is reset before the switch because code 8 hides the button and this view may
		// be recycled from such a row.
		action.setVisibility(View.VISIBLE);
		// "1" gives 已关注 in grey on the grey background and "0" gives the white-on-blue 关注 button.
		// Any code other than 0, 1, 2 or 8 leaves text and background as they were before this
		// bind.
		switch (CommonUtils.toIntOrZero(statusStr)) {
		case 0:
			action.setText("关注");
			action.setTextColor(Color.parseColor("#ffffff"));
			action.setBackgroundResource(R.drawable.button_blue_ractangle);
			break;
		case 1:
			action.setText("已关注");
			action.setTextColor(Color.parseColor("#c0c0c0"));
			action.setBackgroundResource(R.drawable.button_grey_ractangle);
			break;
		case 2:
			action.setText("互关注");
			action.setTextColor(Color.parseColor("#c0c0c0"));
			action.setBackgroundResource(R.drawable.button_grey_ractangle);
			break;
		case 8:
			action.setVisibility(View.GONE);
			break;
		}
		action.setOnClickListener(new SelectClickListener(this, position));
		// The default face is set as the background and the URL is stored in the tag before the
		// load starts. The same drawable is passed twice to the display options.
		avatar.setBackgroundResource(R.drawable.widget_dface);
		avatar.setTag(avatarUrl);
		ImageLoader.getInstance().displayImage(
				avatarUrl,
				avatar,
				ImageDisplayOptions.buildDisplayOptions(
						R.drawable.widget_dface, R.drawable.widget_dface),
				new AvatarImageLoadListener(this));
		name.setText(nickname);

		return convertView;
	}

}
