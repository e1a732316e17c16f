/*
 * Shows a paged list of articles for one user: the signed-in user, or the user whose uid is passed
 * in the arguments. Setup runs from onActivityCreated, because it needs both the inflated rootView
 * and the activity. It wires refresh, load-more, click and delete listener objects that are built
 * with this fragment. loadArticles asks for the page held in page and hands the reply to
 * MyshareListCallback. removeArticle sends a delete request whose reply goes to
 * MyshareDeleteCallback along with the article's index.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.ArticleAdapter;
import com.midatra.bean.Articleinfo;
import com.midatra.ui.LoadingDialog;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyshareListFragment extends Fragment{

	private View rootView;
	/**
	 * True when the list shows the signed-in user's own articles; it also decides the header and
	 * the adapter's mode.
	 */
	boolean isSelf = false;
	RefleshListView listView;
	LoadingDialog loadingDialog;
	ArticleAdapter adapter;
	List<Articleinfo> articles;
	private AjaxHelper requester;
	private View emptyView;
	/**
	 * 1-based page number sent with each request, and the value a refresh sets back to 1.
	 */
	int page = 1;
	private int rows = 15;
	private String uid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lvcontainer, container, false);
		return rootView;
	}
	
	/**
	 * Must run after onCreateView, since it looks up views in rootView.
	 */
	private void initViews() {
		Bundle bundle = getArguments();
		// A "uid" argument means another user's articles; no arguments or no "uid" key falls back
		// to the stored uid of the signed-in user.
		if (bundle != null) {
			if (bundle.containsKey("uid")) {
				uid = bundle.getString("uid");
				isSelf = false;
			} else {
				isSelf = true;
				uid = PreferenceStore.getInstanceWithContext(getActivity()).getString("uid");
			}
		} else {
			isSelf = true;
			uid = PreferenceStore.getInstanceWithContext(getActivity()).getString("uid");
		}

		requester = AjaxHelper.getInstance(getActivity());

		listView = (RefleshListView) rootView.findViewById(R.id.listview);

		articles = new ArrayList<Articleinfo>();
		adapter = new ArticleAdapter(getActivity(), articles, isSelf);

		// The header appears only on the user's own list. Passing false makes it unselectable, and
		// the list's positions then count it.
		if (isSelf) {
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.myshare_list_header, null);
			listView.addHeaderView(headerView, null, false);
		}
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new MyshareListRefreshListener(this));
		listView.setOnLoadMoreListener(new MyshareListLoadMoreListener(this));
		listView.setOnItemClickListener(new MyshareListItemClickListener(this));
		// The divider height is set to zero before the headline drawable is applied.
		listView.setDividerHeight(0);
		listView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.headline));
		listView.setRefleshHeadVisibility();

		adapter.setDeleteListener(new MyshareListDeleteListener(this));
		emptyView = rootView.findViewById(R.id.empty_text);
		setEmptyVisible(false);

		// The first page loads as soon as the views are wired.
		loadArticles();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	/**
	 * Every filter but uid, page, rows and tokenid is fixed, so the request lists the chosen
	 * user's articles in pages of 15.
	 */
	final void loadArticles() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", "");
		params.put("q", "");
		params.put("classz", "0");
		params.put("bclass", "1");
		params.put("range", "0");
		params.put("location_x", "0");
		params.put("location_y", "0");
		params.put("order", "0");
		params.put("recom", "0");
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(rows));
		params.put("tokenid",PreferenceStore.getInstanceWithContext(getActivity()).getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.articleInfoUrl,
				params);
		requester.ajaxStringWithParams(url, params, new MyshareListCallback(this));
	}

	final void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * articleInx indexes articles directly, so callers must already have removed any header
	 * offset.
	 */
	final void removeArticle(int articleInx) {
		// The dialog is created on first use and reused, and it is shown before the request goes
		// out.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", articles.get(articleInx).getId());
		// The server receives operation code "9" with the article id.
		data.put("optype", "9");
		data.put("tokenid",PreferenceStore.getInstanceWithContext(
						getActivity()).getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.setInfoOperUrl,
				data);
		// The index goes to the callback so the reply can be matched to the row.
		requester.ajaxStringWithParams(url, data,
				new MyshareDeleteCallback(this, articleInx));
	}
	
}
