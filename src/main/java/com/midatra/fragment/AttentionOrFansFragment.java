/*
 * Shows a paged, pull-to-refresh list of one user's fans or followed users in a RefleshListView
 * backed by FansAdapter. onActivityCreated reads the arguments, picks the mode, wires the list
 * listeners and sends the first page request. The callback classes handle the replies. The update
 * receiver is registered only in followed mode and removed in onDestroy. onCreateView must run
 * first, because onActivityCreated looks up its views in rootView. followUser shows the loading
 * dialog and sends a follow or unfollow for a given id, and FollowPageActionCallback handles the
 * reply.
 */
package com.midatra.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.FansAdapter;
import com.midatra.bean.GetMyAttentionsBean;
import com.midatra.bean.GetMyFans;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.ui.LoadingDialog;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 个人中心--关注--关注或者粉丝
 */
public class AttentionOrFansFragment extends Fragment implements
		android.view.View.OnClickListener {
	// 每页的条数
	int page = 1;
	/**
	 * Rows per request, sent as "row". page, declared above, starts at 1 and is the value both
	 * load methods send.
	 */
	private int pageSize = 20;
	// 下拉刷新的列表控件
	RefleshListView listView;
	/**
	 * Set from the "type" argument. "2" selects the attentions list, loadAttentions and the update
	 * receiver. Any other value, or none, selects the fans list and loadFans.
	 */
	String type;
	// The user whose lists are shown: the "uid" argument, or the stored uid for one's own lists
	String uid;
	// 引擎
	AjaxHelper httpClient;
	// 我的关注
	List<GetMyAttentionsBean> attentions;
	// 我的粉丝
	List<GetMyFans> fans;
	/**
	 * Created in onActivityCreated, where it is given only the list that matches the mode.
	 */
	FansAdapter adapter;
	// 正在加载对话框
	LoadingDialog progressDialog;
	private IntentFilter filter;
	private FollowPageUpdateReceiver receiver;
	private View rootView;
	private View emptyView;

	/**
	 * Used only when type is "2". The page requested is whatever page holds when this runs.
	 */
	final void loadAttentions() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("row", String.valueOf(pageSize));
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		params.put("uid", uid);
		// The same params map is both appended to the URL by appendParams and passed to the
		// request itself.
		String req = CryptoUtils.appendParams(ApiUrls.myAttentionsUrl, params);
		httpClient.ajaxStringWithParams(req, params, new AttentionListCallback(
				this));
	}

	// 关注用户请求
	final void followUser(String id, boolean follow) {
		// progressDialog is created in onActivityCreated, so this must not run before that.
		progressDialog.show();
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", id);
		// optype "1" follows and "0" unfollows. The target user's id goes under "uid".
		params.put("optype", follow ? "1" : "0");
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		String req = CryptoUtils.appendParams(ApiUrls.setUserAttentionUrl,
				params);
		httpClient.ajaxStringWithParams(req, params,
				new FollowPageActionCallback(this));
	}

	final void setEmptyVisible(boolean show) {
		// GONE rather than INVISIBLE, so the hidden view takes no layout space.
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Used for every type other than "2", including no type at all.
	 */
	final void loadFans() {
		// Same parameters as loadAttentions, but sent to myFansUrl with FansListCallback handling
		// the reply.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("row", String.valueOf(pageSize));

		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		params.put("uid", uid);
		String req = CryptoUtils.appendParams(ApiUrls.myFansUrl, params);
		httpClient.ajaxStringWithParams(req, params,
				new FansListCallback(this));
	}

	private void registerUpdateReceiver() {
		filter = new IntentFilter();
		// Either action triggers the receiver. filter and receiver are kept in fields so onDestroy
		// can unregister.
		filter.addAction("cn.midatra.updateattion");
		filter.addAction("com.hizher.updateinfos");
		receiver = new FollowPageUpdateReceiver(this);
		// Registered on the host activity, so it is also unregistered there in onDestroy.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressDialog = new LoadingDialog(getActivity());
		Bundle data = getArguments();
		// An explicit "uid" argument wins even when its value is null. The stored uid is used only
		// when the key is absent.
		uid = data != null && data.containsKey("uid") ? data.getString("uid") : PreferenceStore.getInstance().getString("uid");
		// Any non-null type hides the right side of the top bar, whether or not it is "2".
		if (data != null && data.getString("type") != null) {
			type = data.getString("type");
			rootView.findViewById(R.id.top_bar_right_layout).setVisibility(
					View.GONE);
		}
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		// Both lists start empty each time onActivityCreated runs, so a recreated view starts with
		// an empty list.
		attentions = new ArrayList<GetMyAttentionsBean>();
		fans = new ArrayList<GetMyFans>();
		// Only the list passed here backs the adapter. The other list is never shown by this
		// fragment.
		if ("2".equals(type)) {
			adapter = new FansAdapter(getActivity(), attentions);
		} else {
			adapter = new FansAdapter(getActivity(), fans, true);
		}
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FollowPageRefreshListener(this));
		listView.setOnLoadMoreListener(new FollowPageLoadMoreListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.divider_h));
		listView.setOnItemClickListener(new FollowPageItemClickListener(this));
		// 显示文字提示的
		emptyView = rootView.findViewById(R.id.loadingDialog);
		setEmptyVisible(false);
		// Assigned before the load calls below, which send their requests through it.
		httpClient = AjaxHelper.getInstance(getActivity());
		if ("2".equals(type)) {
			loadAttentions();
		} else {
			loadFans();
		}
		listView.setRefleshHeadVisibility();
		adapter.setListener(new FollowPageToggleListener(this));
		// Only this mode listens for the update broadcast. In other modes receiver stays null and
		// onDestroy skips unregistering.
		if ("2".equals(type)) {
			registerUpdateReceiver();
		}
	}

	// 页面按钮点击事件监听
	@Override
	public void onClick(View v) {
		// Only back_btn is handled. Other ids do nothing.
		switch (v.getId()) {
		case R.id.back_btn:
			getActivity().finish();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_fan, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, while getActivity() still returns the host.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
