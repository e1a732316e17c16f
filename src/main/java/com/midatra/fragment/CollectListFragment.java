/*
 * Loads a paged list of favourites for the uid and token kept in PreferenceStore, shows them in a
 * RefleshListView through FavsAdapter, and can delete one entry by its position. onCreateView
 * inflates rootView. onActivityCreated then wires the list, adapter and listeners and sends the
 * first page request. The list, adapter, page counter and empty view are package-private, so the
 * same-package listener and callback objects, each given this fragment, can reach them.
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
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.ui.LoadingDialog;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectListFragment extends Fragment {
	AjaxHelper ajaxHelper;
	RefleshListView listView;
	List<MyFavsBean> favorites;
	FavsAdapter adapter;
	LoadingDialog dialog;
	int page = 1;
	private int pageSize = 15;
	private View rootView;
	private View emptyView;
	protected AjaxHelper httpClient;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before initViews because initViews ends with loadCollectList, which sends through
		// ajaxHelper; swapping the two lines would use a null field.
		ajaxHelper = AjaxHelper.getInstance(getActivity());
		initViews();
	}

	private void initViews() {
		httpClient = AjaxHelper.getInstance(getActivity());
		dialog = new LoadingDialog(getActivity());
		// rootView comes from onCreateView, which the fragment lifecycle runs before
		// onActivityCreated.
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		favorites = new ArrayList<MyFavsBean>();
		adapter = new FavsAdapter(getActivity(), favorites);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CollectListRefreshListener(this));
		listView.setOnLoadMoreListener(new CollectListLoadMoreListener(this));
		listView.setOnItemClickListener(new CollectListItemClickListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.divider_h));
		listView.setRefleshHeadVisibility();
		adapter.setListener(new CollectListAdapterListener(this));
		emptyView = rootView.findViewById(R.id.loadingDialog);
		setEmptyVisible(false);
		loadCollectList();
	}

	/**
	 * pos indexes favorites, so it must lie in 0..size-1 or get throws; the same pos is handed to
	 * CollectDeleteCallback along with the request.
	 */
	final void removeFavorite(int pos) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", favorites.get(pos).getArticleinfo().getId());
		params.put("optype", "0");
		params.put("tokenid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("tokenid"));
		httpClient.ajaxStringWithParams(ApiUrls.setInfoOperUrl, params,
				new CollectDeleteCallback(this, pos));
	}

	final void setEmptyVisible(boolean show) {
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void loadCollectList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rows", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));
		params.put("tokenid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("tokenid"));
		params.put("uid", PreferenceStore
				.getInstanceWithContext(getActivity()).getString("uid"));
		// The request string is built from myFavsUrl and the same params, which are also passed on
		// their own. page and rows come from the fields, so a caller that sets page first asks for
		// that page, for example page 2 with rows 15.
		String req = CryptoUtils.appendParams(ApiUrls.myFavsUrl, params);
		ajaxHelper.ajaxStringWithParams(req, params, new CollectListCallback(
				this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.refleshlistview_layout, container,
				false);
		return rootView;
	}
}
