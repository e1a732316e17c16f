/*
 * Shows users returned by the find-user endpoint for the uid passed in the arguments, lets each
 * row follow or unfollow a user, and writes the result count into the top bar title.
 * onActivityCreated builds the views, sends the first load, attaches the follow toggle listener
 * and registers a broadcast receiver, which onDestroy unregisters. Network replies come back
 * through callback objects that are given this fragment.
 */
package com.midatra.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.UserListAdapter;
import com.midatra.bean.FindUserBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.BeanParser;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.ui.LoadingDialog;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * fragment_fan
 */
public class FollowOrFansFragment extends Fragment implements
		android.view.View.OnClickListener {
	TextView titleView;
	RefleshListView listView;

	// 引擎
	AjaxHelper httpClient;

	LoadingDialog progressDialog;
	IntentFilter filter;
	private View rootView;
	String uid;
	List<FindUserBean> users;
	UserListAdapter adapter;
	private FollowUpdateReceiver receiver;
	private View emptyView;
	private boolean loaded = false;
	private int page = 1;
	private int pageSize = 20;
	private String countFormat = "为你找到了%s条类似用户";

	// 加载类似的用户
	final void loadSimilarUsers() {
		// uidtype 2 and findtype 0 are sent as fixed values; only uid and the stored token change
		// between calls.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("uidtype", "2");
		params.put("findtype", "0");
		params.put("uid", uid);
		params.put("tokenid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("tokenid"));
		String req = CryptoUtils.appendParams(ApiUrls.findUserUrl, params);
		httpClient.ajaxStringWithParams(req, params, new FollowListCallback(
				this));
	}

	// callback
	final void handleUserList(String data, boolean loadMore) {
		// A null reply changes nothing, not even the title.
		if (data != null) {
			List<FindUserBean> list = new BeanParser<FindUserBean>(
					FindUserBean.class).parseListFromKey(data, "rows");
			if (list != null && list.size() > 0) {
				// A non-empty reply replaces the list instead of appending to it.
				users.clear();
				users.addAll(list);
				setEmptyVisible(false);
				adapter.notifyDataSetChanged();
			} else {
				// An empty or unparsed reply keeps the current rows. With none shown, the empty
				// view appears with a no-data toast; otherwise a no-more-data toast is shown.
				if (users.size() == 0) {
					setEmptyVisible(true);
					ToastUtils.showToast(getActivity(), "没有数据");
				} else {
					ToastUtils.showToast(getActivity(), "没有更多数据");
				}
			}
			// countFormat takes the list size through %s, so 12 users puts 12 into the sentence.
			titleView.setText(String.format(countFormat, users.size()));
		}
	}

	final void setEmptyVisible(boolean show) {
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void registerUpdateReceiver() {
		filter = new IntentFilter();
		filter.addAction("com.hizher.updateinfos");
		receiver = new FollowUpdateReceiver(this);
		// Registered on the activity, so onDestroy must unregister it.
		getActivity().registerReceiver(receiver, filter);
	}

	// 关注或取消关注用户
	final void followUser(String id, boolean unfollow) {
		// The null guard makes sure a dialog exists before show is called.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		progressDialog.show();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", id);
		// optype is 0 to unfollow and 1 to follow.
		params.put("optype", unfollow ? "0" : "1");
		params.put("tokenid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("tokenid"));
		String req = CryptoUtils.appendParams(ApiUrls.setUserAttentionUrl,
				params);
		httpClient.ajaxStringWithParams(req, params,
				new FollowActionCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs arguments that carry the target uid under key; with a null Bundle this line throws
		// NullPointerException.
		uid = getArguments().getString("key");
		progressDialog = new LoadingDialog(getActivity());
		titleView = (TextView) rootView.findViewById(R.id.top_bar_title);
		rootView.findViewById(R.id.two_title_layout).setVisibility(
				View.VISIBLE);

		rootView.findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.top_bar_title2))
				.setText("搜索用户");
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		users = new ArrayList<FindUserBean>();
		adapter = new UserListAdapter(getActivity(), users);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FollowRefreshListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.divider_h));
		listView.setOnItemClickListener(new FollowItemClickListener(this));
		httpClient = AjaxHelper.getInstance(getActivity());
		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.loadingDialog);
		setEmptyVisible(false);
		// The first request goes out before the toggle listener and the receiver are attached.
		loadSimilarUsers();
		adapter.setActionListener(new FollowToggleListener(this));
		registerUpdateReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			getActivity().finish();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_fan, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that comes before registerUpdateReceiver has run.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

}
