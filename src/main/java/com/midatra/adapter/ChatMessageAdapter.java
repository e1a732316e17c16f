/*
 * Shows chat messages as rows of the message_item layout, taking each row's text and read state
 * from the GetChatMessageBean at its position. Rows are recycled, and their child views are
 * located through ViewHolderUtil.findCachedView on every bind.
 */
package com.midatra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.GetChatMessageBean;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
	List<GetChatMessageBean> messages;

	public ChatMessageAdapter(Context context, List<GetChatMessageBean> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
		}
		
		TextView content = ViewHolderUtil.<TextView> findCachedView(convertView, R.id.message_content);
		ImageView read_status = ViewHolderUtil.<ImageView> findCachedView(convertView, R.id.read_status);
		
		GetChatMessageBean item = messages.get(position);
		content.setText(item.getContent());
		// Both branches set the text color and the indicator visibility, so a recycled row never
		// keeps the look of the message it showed before. Only the exact string "1" takes the
		// grey, indicator-hidden branch; any other value, null included, gets blue text and a
		// visible indicator.
		if("1".equals(item.getIsread())) {//如果已读
			content.setTextColor(Color.parseColor("#a3a3a3"));
			read_status.setVisibility(View.GONE);
		} else {
			content.setTextColor(Color.parseColor("#3364a6"));
			read_status.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
