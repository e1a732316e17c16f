/*
 * Shows the share circle as a pull-to-refresh list of article class groups, with a publish button
 * in the header. initViews builds the list, its adapter and listeners, then queues
 * FetchShareCircleRunnable on a single background executor. requestArticleClasses asks the server
 * for classes with parentid 0 through ShareCircleCallback, and loadArticles parses a response,
 * refills the shared articles list, selects the first group and queues a cache save on the same
 * executor. Publishing needs a login; a matching result from the login screen opens the post
 * screen instead.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.ClassGroupAdapter;
import com.midatra.bean.ArticleClassItemsBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.BeanParser;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.FileCache;
import com.midatra.util.LoginHelper;
import com.midatra.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分级栏目列表
 */
public class ShareCircleActivity extends BaseActivity {

	RefleshListView listView;
	List<ArticleClassItemsBean> articles;
	ClassGroupAdapter articleAdapter;
	ExecutorService executor;
	Handler mainHandler = new Handler();
	TextView titleView;
	FileCache fileCache;
	ImageView publishButton;
	String className;
	/**
	 * A third of the content width for 32, with integer division: a width of 700 gives 233.
	 */
	private int itemWidth;
	private View emptyView;

	private void initViews() {
		publishButton = (ImageView) findViewById(R.id.head_layout_other_btn);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(this);
		listView = (RefleshListView) findViewById(R.id.searchresult_list);
		itemWidth = CommonUtils.getContentWidth(this, 32) / 3;
		// The header's back button is hidden on this screen.
		findViewById(R.id.head_back_layout).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.head_title_Layout_TextView);
		titleView.setText("分享圈");
		articles = new ArrayList<ArticleClassItemsBean>();
		articleAdapter = new ClassGroupAdapter(this, articles, itemWidth);
		listView.setAdapter(articleAdapter);
		listView.setOnRefreshListener(new ShareCircleRefreshListener(this));
		listView.setOnLoadMoreListener(new ShareCircleLoadMoreListener(this));
		articleAdapter.setListener(new ShareCircleItemSelectListener(this));
		listView.setOnItemClickListener(new ShareCircleItemClickListener(this));
		listView.setRefleshHeadVisibility();
		className = this.getClass().getName();
		fileCache = FileCache.getInstance(this);
		// One thread, so the initial fetch and later cache saves run in submission order.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new FetchShareCircleRunnable(this));
		emptyView = findViewById(R.id.share_circle_list_empty_view);
		setEmptyVisible(false);

	}

	final void loadArticles(final String result, final boolean save) {
		if (result != null) {
			// When LoginHelper.handleStatus returns false for this response, the list and empty
			// view are left as they are.
			if (LoginHelper.handleStatus(this, result, true)) {

				BeanParser parser = new BeanParser(
						ArticleClassItemsBean.class);
				List classList = parser
						.parseListFromKey(result, "rows");
				// An empty or missing list shows the empty view but keeps the previously loaded
				// groups in articles.
				if (classList != null && classList.size() > 0) {
					setEmptyVisible(false);
					if (articles != null) {
						articles.clear();
					}
					articles.addAll(classList);
					// Each successful load selects the first group again.
					articleAdapter.setSelectedIndex(0);
					// The raw response string is cached on the executor after each non-empty
					// parse.
					executor.execute(new SaveShareCircleRunnable(this, result));

				} else {
					setEmptyVisible(true);
				}
			}

		}
	}

	private void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void requestArticleClasses() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentid", "0");
		// The params go into the URL through CryptoUtils.appendParams and also into the request.
		String url = CryptoUtils.appendParams(ApiUrls.articleClassUrl, params);
		httpClient.ajaxStringWithParams(url, params, new ShareCircleCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发表分享圈舒心文章
		case R.id.head_layout_other_btn:
			// The post screen opens here only when checkLogin(this, "1") returns false; otherwise
			// onActivityResult can open it after the login screen answers.
			if (!CommonUtils.checkLogin(this, "1")) {
				AppManager.getInstance().startActivity(ShareCircleActivity.this,
						new Intent(ShareCircleActivity.this, DrysalteryPostActivity.class));

			}
			break;
		case R.id.head_back_layout:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_circle_layout);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the login that publishing asked for ("falg" 1): open the post screen.
		if (4 == requestCode && 4 == resultCode && data != null
				&& "1".equals(data.getStringExtra("falg"))) {
			AppManager.getInstance().startActivity(this,
					new Intent(this, DrysalteryPostActivity.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back still goes through super but is reported as unhandled. Every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
