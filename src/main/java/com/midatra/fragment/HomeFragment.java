/*
 * Shows a feed of posts for the stored interests under a header holding an auto-scrolling banner
 * for the stored city. initViews queues HomeDataLoader on a single-thread executor. Post and
 * banner data pass through handlePostList and handleFocusList. Their updateCache flag decides
 * whether the raw data is queued for writing on that executor and whether the page counter
 * advances.
 */
package com.midatra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.FocusAdapter;
import com.midatra.adapter.HomePostImageAdapter;
import com.midatra.bean.FocusBean;
import com.midatra.bean.HomePostBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.BeanParser;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.FileCache;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.view.RefleshListView;
import com.midatra.view.widget.CircleFlowIndicator;
import com.midatra.view.widget.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页热闻
 */
public class HomeFragment extends Fragment {
	RefleshListView listView;
	List<HomePostBean> posts;
	private HomePostImageAdapter postAdapter;
	private View rootView;
	int page = 1;
	private int pageSize = 15;
	private View headerView;
	private List<FocusBean> focusList;
	ViewFlow viewFlow;
	CircleFlowIndicator flowIndicator;
	private FocusAdapter bannerAdapter;
	FileCache cache;
	String className;
	float ratio = 0.43F;
	boolean loaded = false;
	int bannerWidth = 0;
	Handler handler = new Handler();
	ExecutorService executor;
	AjaxHelper httpClient;

	/**
	 * Fills posts from the rows key. A page-1 call with 15 rows and updateCache true clears the
	 * list, queues HomeDataWriter, adds 15 and leaves page at 2. With updateCache false it adds
	 * the rows and page stays 1, so the next page-1 call clears them again.
	 */
	final void handlePostList(String data, boolean updateCache) {
		if (data != null) {
			List<HomePostBean> list = new BeanParser<HomePostBean>(
					HomePostBean.class).parseListFromKey(data, "rows");
			if (list != null && list.size() > 0) {
				if (page == 1) {
					posts.clear();
					if (updateCache) {
						executor.execute(new HomeDataWriter(this, data));
					}
				}
				posts.addAll(list);
				postAdapter.notifyDataSetChanged();
				if (updateCache) {
					page++;
				}
			} else {
				// An empty reply on page 1 is silent; past page 1 it shows a no-more-data toast.
				if (page > 1) {
					ToastUtils.showToast(getActivity(), "没有更多数据了");
				}
			}
		}
	}

	private void initViews() {
		listView = (RefleshListView) rootView.findViewById(R.id.rList);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.home_header_layout, null);
		// Added before setAdapter and not selectable; the header takes a list position ahead of
		// the posts.
		listView.addHeaderView(headerView, null, false);
		posts = new ArrayList<HomePostBean>();
		postAdapter = new HomePostImageAdapter(getActivity(), posts);
		listView.setAdapter(postAdapter);

		listView.setOnRefreshListener(new HomeRefreshListener(this));
		listView.setOnLoadMoreListener(new HomeLoadMoreListener(this));
		listView.setOnItemClickListener(new HomeItemClickListener(this));
		// Passed to FocusAdapter as the banner width below.
		bannerWidth = CommonUtils.getContentWidth(getActivity(), 0);
		viewFlow = (ViewFlow) headerView.findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) headerView
				.findViewById(R.id.viewflowindic);
		focusList = new ArrayList<FocusBean>();
		className = getClass().getName();
		cache = FileCache.getInstance(getActivity());
		// A single thread runs tasks in submission order, so HomeDataLoader, queued here, runs
		// before any HomeDataWriter or HomeHeadpicWriter queued later.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new HomeDataLoader(this));
		// Hidden until handleFocusList receives at least one banner.
		headerView.setVisibility(View.GONE);
		listView.setRefleshHeadVisibility();
	}

	final void handleFocusList(String data, boolean updateCache) {
		if (data != null) {
			// The broadcast action matches the one the receiver in HomeMainFragment listens for.
			if (!updateCache) {
				// 页面已脱离 Activity 时通知重新加载城市
				try {
					MyApplication application = (MyApplication) getActivity()
							.getApplication();
				} catch (NullPointerException e) {
					MyApplication.getAppContext().sendBroadcast(
							new Intent("cn.Midatra.cityNameupdate"));
					return;
				}
			}

			List<FocusBean> banners = new BeanParser<FocusBean>(
					FocusBean.class).parseListFromKey(data, "rows");
			// A null or empty banner list leaves the header and any earlier banners as they were.
			if (banners != null) {
				if (banners.size() != 0) {
					headerView.setVisibility(View.VISIBLE);
					focusList.clear();
					focusList.addAll(banners);

					// The adapter and flow are set up only once. Later calls only swap focusList
					// contents and reset the side buffer to its size, so 4 banners give 4.
					if (bannerAdapter == null) {
						flowIndicator.setVisibility(View.VISIBLE);
						bannerAdapter = new FocusAdapter(getActivity(),
								focusList, bannerWidth);
						viewFlow.setAdapter(bannerAdapter);
						viewFlow.setFlowIndicator(flowIndicator);
						viewFlow.setTimeSpan(5000L);
						viewFlow.setSelection(0);
						viewFlow.startFlow();
						bannerAdapter.setListener(new HomeFocusClickListener(
								this));
					}
					viewFlow.setmSideBuffer(focusList.size());
					if (updateCache) {
						executor.execute(new HomeHeadpicWriter(this, data));
					}
				}
			}
		}
	}

	/**
	 * page and rows come from the fields; only handlePostList advances page.
	 */
	final void loadInterests() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("interests", PreferenceStore.getInstance().getString(
				"user_Interests"));
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(pageSize));
		httpClient.ajaxStringWithParams(ApiUrls.interestItemsUrl, params,
				new HomePostListCallback(this));
	}

	final void loadFocusList() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", PreferenceStore.getInstance()
				.getString("cityname"));
		String req = CryptoUtils.appendParams(ApiUrls.adInfoUrl, params);
		httpClient.ajaxStringWithParams(req, params,
				new HomeFocusCallback(this));
	}
	
	public void refreshList() {
		listView.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.refleshlistview_layout, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		httpClient = AjaxHelper.getInstance(getActivity());
		initViews();
	}
}
