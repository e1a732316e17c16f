/*
 * Runs a post search from the "key" argument and shows the results in a paged list with a count
 * line. onActivityCreated wires the views and listeners, then sends the first request.
 * requestSearch asks for the page held in page. SearchCircleCallback passes the reply to
 * handleResponse, which fills results and moves page forward on every non-empty reply. Refresh,
 * load-more and click listener objects are built with this fragment.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.HomePostAdapter;
import com.midatra.bean.HomePostBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.BeanParser;
import com.midatra.util.CryptoUtils;
import com.midatra.util.ToastUtils;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches posts by the "key" argument. A "type" argument hides the search button instead of
 * reading the keyword and showing the place holder.
 */
public class SearchResultCircleFragment extends Fragment implements
		View.OnClickListener {

	View rootView;
	HomePostAdapter adapter;
	List<HomePostBean> results;
	private String keyword;
	int page = 1;
	private int rows = 15;
	private Handler handler = new Handler();
	private View emptyView;
	/**
	 * The %s slot takes the result total shown in countText.
	 */
	private String countFormat = "为你找到了%s条类似信息";
	TextView countText;
	com.midatra.util.AjaxHelper requester;
	RefleshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_ret, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle b = getArguments();
		// In the "type" branch keyword stays null, so requestSearch sends q as null.
		if (b != null && b.getString("type") != null) {
			rootView.findViewById(R.id.searchButton).setVisibility(View.GONE);
			countText = (TextView) rootView.findViewById(R.id.search_count);
		} else {
			keyword = b.getString("key");
			countText = (TextView) rootView.findViewById(R.id.search_count);
			rootView.findViewById(R.id.place_hold).setVisibility(View.VISIBLE);
		}
		listView = (RefleshListView) rootView.findViewById(R.id.listview);
		rootView.findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.ivTitleName))
				.setText("搜索分享圈子");
		results = new ArrayList<HomePostBean>();
		adapter = new HomePostAdapter(getActivity(), results);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchCircleItemClickListener(this));

		listView.setOnRefreshListener(new SearchCircleRefreshListener(this));
		listView.setOnLoadMoreListener(new SearchCircleLoadMoreListener(this));

		requester = com.midatra.util.AjaxHelper.getInstance(getActivity());

		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.empty_text);
		setEmptyVisible(false);

		// The first page is requested as soon as the views are ready.
		requestSearch();
	}

	/**
	 * Only q, page and rows vary; every other filter is fixed, so the search covers all cities and
	 * classes.
	 */
	final void requestSearch() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", "");
		map.put("q", keyword);
		map.put("classz", "0");
		map.put("bclass", "0");
		map.put("range", "0");
		map.put("location_x", "0");
		map.put("location_y", "0");
		map.put("order", "0");
		map.put("recom", "0");
		map.put("uid", "");
		map.put("page", String.valueOf(page));
		map.put("rows", String.valueOf(rows));
		String url = CryptoUtils.appendParams(ApiUrls.articleInfoUrl, map);
		requester.ajaxStringWithParams(url, map, new SearchCircleCallback(this));

	}

	/**
	 * Parses the "rows" array. A non-empty reply at page 1 clears results and shows the server's
	 * "total". Each non-empty reply raises page, so a second reply of 15 rows makes page 3.
	 */
	final void handleResponse(String response, boolean updateCache) {
		if (response != null) {
			List<HomePostBean> datas = new com.midatra.util.BeanParser(
					HomePostBean.class).parseListFromKey(response, "rows");
			if (datas != null && datas.size() > 0) {
				if (page == 1) {
					setEmptyVisible(false);
					results.clear();
					countText.setText(String.format(countFormat,
							BeanParser.getStringOrDefault(response, "total")));
				}
				results.addAll(datas);
				adapter.notifyDataSetChanged();
				page++;
			} else {
				// An empty later page shows only a toast. An empty first page shows the empty
				// view, sets the count to the size of results and shows a toast.
				if (page > 1) {
					ToastUtils.showToast(getActivity(), "没有更多数据了");
				} else {
					setEmptyVisible(true);
					// With a fresh fragment results is empty, so the count reads 0.
					countText.setText(String.format(countFormat, results.size()));
					ToastUtils.showToast(getActivity(), "没有相关的数据");
				}
			}
		}
	}

	final void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			getActivity().finish();
			break;
		}
	}
}
