/*
 * Loads the stored user's chat messages a page at a time from myMessageUrl into a RefleshListView
 * through ChatMessageAdapter. onActivityCreated fetches the http helper, and initViews then wires
 * the list, listeners and empty view and sends the first request. The list, adapter, page and uid
 * are package-private for the listener and callback objects built with this fragment.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.ChatMessageAdapter;
import com.midatra.bean.GetChatMessageBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListFragment extends Fragment {
	RefleshListView listView;
	ChatMessageAdapter adapter;
	List<GetChatMessageBean> messages;
	private View rootView;
	int page = 1;
	private int pageSize = 15;
	private AjaxHelper httpClient;
	private View emptyView;
	String uid;

	/**
	 * uid is cached here for the helpers, while loadMessages reads uid and token from
	 * PreferenceStore again on each call.
	 */
	private void initViews() {
		uid = PreferenceStore.getInstanceWithContext(getActivity()).getString(
				"uid");
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		messages = new ArrayList<GetChatMessageBean>();
		adapter = new ChatMessageAdapter(getActivity(), messages);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		listView.setOnLoadMoreListener(new MessageLoadMoreListener(this));
		listView.setOnItemClickListener(new MessageListItemClickListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.divider_h));
		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.loadingDialog);
		setEmptyVisible(false);
		loadMessages();
	}

	final void setEmptyVisible(boolean show) {
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void loadMessages() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		params.put("rows", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));
		params.put("uid", PreferenceStore.getInstance().getString("uid"));
		// The request string is built from myMessageUrl and the params, which are also passed on
		// their own; the reply goes to MessageListCallback.
		String req = CryptoUtils.appendParams(ApiUrls.myMessageUrl, params);
		httpClient.ajaxStringWithParams(req, params,
				new MessageListCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before initViews, whose last step sends through httpClient.
		httpClient = AjaxHelper.getInstance(getActivity());
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		rootView = inflater.inflate(R.layout.refleshlistview_layout, container,
				false);
		return rootView;
	}

}
