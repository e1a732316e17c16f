/*
 * Lists the groups one user follows, either the signed-in user or the uid passed in the arguments,
 * in pages of 50. onActivityCreated sets up the requesters and calls initViews. initViews wires
 * refresh, load-more, click and adapter listener objects and loads the first page. loadGroups
 * sends the request through dataRequester and passes the reply to ShareListCallback.
 * updateGroupState sends an attention change for one group, and ShareDeleteCallback receives the
 * reply together with the row index.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.GroupAdapter;
import com.midatra.bean.GroupItemsBean;
import com.midatra.ui.LoadingDialog;
import com.midatra.util.AjaxHelper;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareListFragment extends Fragment {

	private View rootView;
	RefleshListView listView;
	LoadingDialog loadingDialog;
	GroupAdapter adapter;
	List<GroupItemsBean> groups;
	protected com.midatra.util.AjaxHelper dataRequester;
	AjaxHelper requester;
	/**
	 * True for the signed-in user's own list; it is passed to GroupAdapter.
	 */
	private boolean isSelf;
	int page = 1;
	private View emptyView;
	private int rows = 50;
	private String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lvcontainer, container, false);
		return rootView;
	}

	private void initViews() {
		Bundle bdl = getArguments();
		// A "uid" argument selects another user; otherwise the stored uid of the signed-in user is
		// used.
		if (bdl != null) {
			if (bdl.containsKey("uid")) {
				uid = bdl.getString("uid");
				isSelf = false;
			} else {
				uid = PreferenceStore.getInstance().getString("uid");
				isSelf = true;
			}
		} else {
			isSelf = true;
			uid = PreferenceStore.getInstance().getString("uid");
		}
		dataRequester = com.midatra.util.AjaxHelper.getInstance(getActivity());
		// The dialog is created up front here, unlike the lazy creation in MyshareListFragment.
		loadingDialog = new LoadingDialog(getActivity());
		listView = (RefleshListView) rootView.findViewById(R.id.listview);
		groups = new ArrayList<GroupItemsBean>();
		adapter = new GroupAdapter(getActivity(), groups, isSelf);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new ShareListRefreshListener(this));
		listView.setOnLoadMoreListener(new ShareListLoadMoreListener(this));
		listView.setOnItemClickListener(new ShareListItemClickListener(this));

		adapter.setListener(new ShareListAdapterListener(this));

		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.headline));

		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.empty_text);
		setEmptyVisible(false);
		loadGroups();
	}

	final void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * page, the page size, uid and tokenid are the request's only parameters.
	 */
	final void loadGroups() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("row", String.valueOf(rows));
		map.put("uid", uid);

		map.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		String url = com.midatra.util.CryptoUtils.appendParams(
				com.midatra.util.ApiUrls.groupListUrl, map);
		dataRequester.ajaxStringWithParams(url, map,
				new ShareListCallback(this));

	}

	/**
	 * postion indexes groups directly. The request sends that group's attention-class id as gid
	 * with optype "0", and the index goes to the callback so the reply can be matched to the row.
	 */
	public void updateGroupState(int postion) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("gid", groups.get(postion).getAttentionclass().getId());
		data.put("optype", String.valueOf(0));
		data.put("tokenid",
				PreferenceStore.getInstanceWithContext(getActivity())
						.getString("tokenid"));
		String url = CryptoUtils.appendParams(
				com.midatra.util.ApiUrls.setGroupAttentionUrl, data);
		dataRequester.ajaxStringWithParams(url, data,
				new ShareDeleteCallback(this, postion));
	}

	/**
	 * Both requesters have to exist before initViews, because initViews starts the first load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requester = AjaxHelper.getInstance(getActivity());
		initViews();
	}

}
