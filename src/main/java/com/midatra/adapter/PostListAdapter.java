/*
 * Renders HomePostBean posts as post_item rows with a title, an indented summary, a collect count
 * and a like count. Taps on the counts reach the PostActionListener through PostLikeClickListener
 * and PostCollectClickListener. A tap on the row goes through PostLayoutClickListener, which calls
 * requestPostAction and then opens a share popup. listener, context and requestPostAction are
 * package-visible for those classes.
 */
package com.midatra.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.HomePostBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

	PostActionListener listener;
	private List<HomePostBean> posts;
	private String likeFormat = "赞%s";
	private String collectFormat = "收藏%s";
	private LayoutInflater inflater;
	Context context;
	AjaxHelper client;

	public PostListAdapter(Context context, List<HomePostBean> posts) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.posts = posts;
		client = AjaxHelper.getInstance(context);
	}

	/**
	 * Builds the id, optype and tokenid parameters, appends them to setInfoOperUrl and also passes
	 * the same map to ajaxStringWithParams, with the reply going to ShareRequestCallback. The
	 * token is read from PreferenceStore at call time.
	 */
	void requestPostAction(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("optype", String.valueOf(5));
		map.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		String url = ApiUrls.setInfoOperUrl;
		url = CryptoUtils.appendParams(url, map);
		client.<String> ajaxStringWithParams(url, map,
				new ShareRequestCallback(this));
	}

	public void setActionListener(PostActionListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return posts.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.post_item, null);
		}

		TextView title = ViewHolderUtil.<TextView> findCachedView(convertView,
				R.id.title);
		TextView info = ViewHolderUtil.<TextView> findCachedView(convertView,
				R.id.info);
		TextView favors = ViewHolderUtil.<TextView> findCachedView(convertView,
				R.id.favors);
		TextView likes = ViewHolderUtil.<TextView> findCachedView(convertView,
				R.id.likes);
		RelativeLayout postItem = ViewHolderUtil
				.<RelativeLayout> findCachedView(convertView, R.id.postItem);
		HomePostBean p = posts.get(position);
		title.setText(CommonUtils.normalizeText(p.getTitle()));
		// 用&nbsp;实现首行缩进
		CharSequence cs_raw = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		cs_raw = Html.fromHtml(cs_raw + CommonUtils.normalizeText(p.getInfo()));
		// The pattern is a backslash followed by n, two characters and not a newline, so only
		// escaped newline text left in the summary is removed.
		String noHtmlStr = cs_raw.toString().replace("\\n", "");
		info.setText(CommonUtils.normalizeText(noHtmlStr));
		favors.setText(String.format(collectFormat, p.getFavNum()));
		// A verygood value of 12 becomes "赞12"; with %s, a null count prints as "null".
		likes.setText(String.format(likeFormat, p.getVerygood()));
		// New listeners are created on each bind so that a recycled row reports its current
		// position and post rather than earlier ones.
		postItem.setOnClickListener(new PostLayoutClickListener(this, p));
		likes.setOnClickListener(new PostLikeClickListener(this, position, p));
		favors.setOnClickListener(new PostCollectClickListener(this, position,
				p));
		return convertView;
	}

}
