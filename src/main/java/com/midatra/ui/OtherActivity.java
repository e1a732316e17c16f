/*
 * Shows a paged, pull-to-refresh list of posts filtered by the "classz" and "bclass" extras.
 * onCreate wires the list and its listeners, then queues DataLoadRunnable on a single-thread
 * executor. loadPosts requests page page of pageSize rows, and LoadListCallback hands the reply to
 * onPostsLoaded, which treats page 1 as a refresh. Adapter actions go through sendPostOperation,
 * whose reply UpdateCountCallback handles with the row position and operation type.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.PostListAdapter;
import com.midatra.bean.HomePostBean;
import com.midatra.view.RefleshListView;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.BeanParser;
import com.midatra.util.CryptoUtils;
import com.midatra.util.FileCache;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 话题、商家、热门 界面
 */

public class OtherActivity extends BaseActivity {

	RefleshListView listView;
	LoadingDialog loadingDialog;// 进度框
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<HomePostBean> posts;
	PostListAdapter adapter;
	FileCache fileCache;
	private String title;
	private TextView titleView;
	private String classId;
	private String bigClassId;
	private View emptyView;
	/**
	 * Runs DataLoadRunnable and WriteDataRunnable one at a time, in the order they were submitted.
	 */
	ExecutorService executor; // 单线程任务队列
	/**
	 * Built in onCreate, e.g. "com.midatra.ui.OtherActivity&classz=5&bclass=2"; an absent extra
	 * appears as "null".
	 */
	String pageKey;// 列表数据标识key
	Handler handler = new Handler();
	/**
	 * onPostsLoaded treats page 1 as fresh data that replaces the list.
	 */
	int page = 1; // 当前页码
	private int pageSize = 15;// 每页加载的数量
	
	/**
	 * Search text, city and user are left empty, and range, location, order and recom are sent as
	 * "0". classId and bigClassId stay null when their extras are missing, which HashMap accepts.
	 */
	final void loadPosts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", "");
		params.put("q", "");
		params.put("classz", classId);
		params.put("bclass", bigClassId);
		params.put("range", "0");
		params.put("location_x", "0");
		params.put("location_y", "0");
		params.put("order", "0");
		params.put("recom", "0");
		params.put("uid", "");
		params.put("page", String.valueOf(page));
		params.put("rows", String.valueOf(pageSize));
		// The map both builds the signed URL and goes with the request.
		String url = CryptoUtils.appendParams(ApiUrls.articleInfoUrl, params);
		httpClient.ajaxStringWithParams(url, params, new LoadListCallback(this));
	}

	
	/**
	 * 发起帖子操作请求
	 * @param position 当前操作所在列表的位置
	 * @param optype
	 *            操作类型
	 * @param articleId
	 *            帖子ID
	 */

	final void sendPostOperation(int position,final int optype,String articleId) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", articleId);
		params.put("optype", String.valueOf(optype));
		// The login token stored in preferences goes with each operation.
		params.put("tokenid", PreferenceStore.getInstanceWithContext(this).getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.setInfoOperUrl, params);
		httpClient.ajaxStringWithParams(url, params, new UpdateCountCallback(this, position, optype));
	}
	
	
	/**
	 * A null reply is ignored. Rows are read from the "rows" key. On page 1 a non-empty result
	 * clears the list, hides the empty view and, when isCache is true, queues the raw string to be
	 * written. Example: page 1 with 15 rows and isCache true leaves 15 posts and moves page to 2,
	 * and a later empty page shows the "no more data" toast.
	 */
	final void onPostsLoaded(String string, boolean isCache) {
		if (string != null) {
			BeanParser<HomePostBean> parser = new BeanParser<HomePostBean>(
					HomePostBean.class);
			List<HomePostBean> list = parser.parseListFromKey(string, "rows");
			if (list != null && list.size() > 0) {
				if (page == 1) {
					// 页码为1表示该页数据是刷新数据
					setEmptyVisible(false);
					posts.clear();
					if (isCache) {
						// 将数据缓存到本地
						executor.execute(new WriteDataRunnable(OtherActivity.this,
								string));
					}
				}
				posts.addAll(list);
				adapter.notifyDataSetChanged();
				if (isCache) {
					// Only an isCache load advances the page; otherwise the next load asks for the
					// same page again.
					page++;
				}
			} else {
				// 没有更多数据
				if (page == 1 && posts.size()==0) {
					setEmptyVisible(true);
				} else {
					ToastUtils.showToast(this, "没有更多数据");
				}
			}
		}
	}
	
	final void setEmptyVisible(boolean emptyVisible){
		// GONE rather than INVISIBLE, so the hidden view takes no space.
		emptyView.setVisibility(emptyVisible?View.VISIBLE:View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			AppManager.getInstance().startActivity(this,
					new Intent(this, SearchActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_other);
		titleView = (TextView) findViewById(R.id.title);
		// The title stays at its layout default when the extra is missing.
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
			titleView.setText(title);
		}
		if (getIntent().hasExtra("classz")) {
			classId = getIntent().getStringExtra("classz");
		}
		if (getIntent().hasExtra("bclass")) {
			bigClassId = getIntent().getStringExtra("bclass");
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.search).setVisibility(View.VISIBLE);
		listView = (RefleshListView) findViewById(R.id.articles_list);
		posts = new ArrayList<HomePostBean>();
		adapter = new PostListAdapter(this, posts);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OtherRefreshListener(this));
		listView.setOnLoadMoreListener(new OtherLoadMoreListener(this));
		listView.setOnItemClickListener(new PostClickListener(this));
		pageKey = getClass().getName() + "&classz=" + classId + "&bclass="
				+ bigClassId;
		fileCache = FileCache.getInstance(this);
		executor = Executors.newSingleThreadExecutor();
		// The first task on the executor; later cache writes queue behind it.
		executor.execute(new DataLoadRunnable(this));
		listView.setRefleshHeadVisibility();
		loadingDialog = new LoadingDialog(this);
		adapter.setActionListener(new OtherResultListener(this));
		emptyView = findViewById(R.id.empty_layout);
		// The empty view stays hidden until a load proves the list is empty.
		setEmptyVisible(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
