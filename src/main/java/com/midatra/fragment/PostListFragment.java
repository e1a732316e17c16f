/*
 * Shows a paged list of posts filtered by the type, classz and bclass arguments, and keeps the
 * first page in a file cache. A single-thread executor first runs PostListLoadRunnable and later
 * runs PostListSaveRunnable, so cache reads and writes run one at a time in order. Network replies
 * come to handleResponse through PostListCallback, and only those replies move page forward.
 * Refresh, load-more and click listener objects are built with this fragment and reach its
 * package-private fields.
 */
package com.midatra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatra.R;
import com.midatra.adapter.HomePostImageAdapter;
import com.midatra.bean.HomePostBean;
import com.midatra.util.AjaxHelper;
import com.midatra.util.ApiUrls;
import com.midatra.util.CryptoUtils;
import com.midatra.util.LoginHelper;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostListFragment extends Fragment {

	/**
	 * loadPosts reads type: "2" sends range 1 with the device location, "3" sends recom 1, and any
	 * other value sends zeros. "2" also puts the adapter in its alternate mode.
	 */
	String type;
	private String classz, bclass;
	private View rootView;
	RefleshListView listView;
	List<HomePostBean> posts;
	private HomePostImageAdapter adapter;
	AjaxHelper requester;
	ExecutorService executor;
	com.midatra.util.FileCache cache;
	String cacheKey;
	int page = 1;
	private View emptyView;
	private int rows = 15;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lvcontainer, container, false);
		return rootView;
	}

	private void initViews() {
		listView = (RefleshListView) rootView.findViewById(R.id.listview);
		posts = new ArrayList<HomePostBean>();
		if ("2".equals(type)) {
			System.out.println("type:" + type);
			adapter = new HomePostImageAdapter(getActivity(), posts, true);
		} else {
			adapter = new HomePostImageAdapter(getActivity(), posts);
		}
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PostListRefreshListener(this));
		listView.setOnLoadMoreListener(new PostListLoadMoreListener(this));
		listView.setOnItemClickListener(new PostListItemClickListener(this));

		// The key combines class name, classz, bclass and type, so each filter combination has its
		// own cache entry.
		cacheKey = getClass().getName() + "&classz=" + classz + "&bclass="
				+ bclass + "&type=" + type;
		cache = com.midatra.util.FileCache.getInstance(getActivity());
		// One thread keeps cache reads and writes in the order they are submitted.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new PostListLoadRunnable(this));

		listView.setRefleshHeadVisibility();
		emptyView = rootView.findViewById(R.id.empty_text);
		setEmptyVisible(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			type = b.getString("type");
			classz = b.getString("classz");
			bclass = b.getString("bclass");
		}
		requester = AjaxHelper.getInstance(getActivity());
		initViews();
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new Handler();

	/**
	 * Reply handling. Null replies and replies rejected by LoginHelper are ignored. Trace: a first
	 * network reply with 15 rows at page 1 clears posts, queues a cache save, raises page to 2 and
	 * adds the rows. A cached replay (updateCache false) at page 1 also clears and refills the
	 * list, but leaves page at 1.
	 */
	final void handleResponse(String msg, boolean updateCache) {
		if (msg == null) {
			return;
		}
		if (!LoginHelper.handleStatus(getActivity(), msg, false)) {
			return;
		}

		List<HomePostBean> datas = new com.midatra.util.BeanParser(
				HomePostBean.class).parseListFromKey(msg, "rows");
		if (datas != null && datas.size() > 0) {
			if (page == 1) {
				setEmptyVisible(false);
				posts.clear();

				if (updateCache) {
					executor.execute(new PostListSaveRunnable(this, msg));
				}
			}
			// Only network replies move page on, so a cached replay doesn't skip the first page.
			if (updateCache) {

				page++;
			}
			posts.addAll(datas);
			adapter.notifyDataSetChanged();
		}else {
			// An empty first page with nothing shown reveals the empty view. An empty later page
			// shows a toast. An empty page 1 that still has rows shown changes nothing.
			if (page == 1 && posts.size() == 0) {
				// 暂时没有更多数据了
				setEmptyVisible(true);
			} else {
				if (page > 1) {
					com.midatra.util.ToastUtils.showToast(getActivity(), "没有更多数据");
				}
			}
		}
	}

	final void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * location_x and location_y come from the application's latitude and longitude fields, and only when type is
	 * "2".
	 */
	final void loadPosts() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The city comes from the stored "cityname" preference.
		map.put("city", PreferenceStore.getInstance().getString("cityname"));
		map.put("q", "");
		map.put("classz", classz);
		map.put("bclass", bclass);
		map.put("location_x", "2".equals(type) ? ((MyApplication) getActivity()
				.getApplication()).latitude + "" : "0");
		map.put("location_y", "2".equals(type) ? ((MyApplication) getActivity()
				.getApplication()).longitude + "" : "0");
		map.put("range", "2".equals(type) ? "1" : "0");
		map.put("recom", "3".equals(type) ? "1" : "0");
		map.put("order", "0");
		map.put("uid", "");
		map.put("page", String.valueOf(page));
		map.put("rows", String.valueOf(rows));

		// The parameters go both into the URL through appendParams and to the request as the map.
		String url = CryptoUtils.appendParams(ApiUrls.articleInfoUrl, map);
		requester.ajaxStringWithParams(url, map, new PostListCallback(this));
	}
}
