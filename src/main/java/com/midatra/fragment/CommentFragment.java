/*
 * Lists replies for one user, a page at a time, from myReplyUrl in a RefleshListView backed by
 * FavsAdapter in its flagged mode. initViews chooses the user from the fragment arguments. The
 * list, adapter, page and isSelf are package-private for the listener and callback objects built
 * with this fragment.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.FavsAdapter;
import com.midatra.bean.MyFavsBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentFragment extends Fragment {
	private View rootView;
	RefleshListView listView;
	List<MyFavsBean> comments;
	FavsAdapter adapter;
	int page = 1;
	private int pageSize = 15;
	private AjaxHelper httpClient;
	private View emptyView;
	private String userId;
	boolean isSelf = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		/** 获取是否是本人的标记 */
		Bundle data = getArguments();
		// A null Bundle means the stored uid and isSelf true. A Bundle with a uid key means that
		// user and isSelf false. A Bundle without that key leaves userId null and isSelf false.
		if (data != null) {
			if (data.containsKey("uid")) {
				userId = data.getString("uid");
				isSelf = false;
			}
		} else {
			isSelf = true;
			userId = PreferenceStore.getInstanceWithContext(getActivity())
					.getString("uid");
		}
		httpClient = AjaxHelper.getInstance(getActivity());
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		comments = new ArrayList<MyFavsBean>();
		// The true argument picks a different FavsAdapter constructor from the one
		// CollectListFragment uses, over the same MyFavsBean type.
		adapter = new FavsAdapter(getActivity(), true, comments);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnLoadMoreListener(new CommentLoadMoreListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.divider_h));
		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.loadingDialog);
		setEmptyVisible(false);
		// Runs last, so the list, adapter and empty view are all set before the request goes
		// out.
		loadComments();
	}

	final void setEmptyVisible(boolean show) {
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void loadComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tokenid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("tokenid"));
		params.put("rows", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));
		// userId is whatever initViews chose, so this must run only after initViews has set it.
		params.put("uid", userId);
		httpClient.ajaxStringWithParams(ApiUrls.myReplyUrl, params,
				new CommentListCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.refleshlistview_layout, container,
				false);
		return rootView;
	}
}
