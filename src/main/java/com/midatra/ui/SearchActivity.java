/*
 * Runs the search screen: a keyword box, a list of past keywords and a grid of hot tags, with a
 * radio group choosing whether a search targets circles or follow/fans users. A search with a
 * non-empty keyword adds the keyword to the in-memory history if it is new, queues a save on the
 * single background executor, and opens SearchResultCircleActivity with the keyword and a tid.
 * requestHotList asks the server for up to 20 hot tags, and loadHotList turns a response string
 * into the tag grid. historyKeywords and hotBeans are the very list objects the two adapters
 * display, so they are only changed in place and followed by notifyDataSetChanged.
 */
package com.midatra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midatra.R;
import com.midatra.adapter.HotTagAdapter;
import com.midatra.adapter.StringListAdapter;
import com.midatra.bean.HotBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.AppManager;
import com.midatra.util.BeanParser;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.FileCache;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.view.BabyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索转圈的传递参数为tid=2，搜索关注和粉丝的传递参数为tid=1
 */
public class SearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	
	private RadioGroup radioGroup;
	/**搜索类型按钮**/
	private RadioButton circleRadio, followRadio;
	/**
	 * Shows historyKeywords through historyAdapter; touching the keyword box makes it visible.
	 */
	ListView historyList;
	/** 热门标签列表 **/
	BabyGridView hotGrid;
	StringListAdapter historyAdapter;
	HotTagAdapter hotAdapter;
	AutoCompleteTextView keywordInput;
	FileCache fileCache;
	String historyKey;
	StringBuilder keyBuilder;
	// 是否选中关注和粉丝
	boolean searchUsers;
	/** 热门标签列表 **/
	List<HotBean> hotBeans;
	/**
	 * Same object handed to StringListAdapter in onCreate; reassigning this field after that would
	 * leave the adapter showing the old list.
	 */
	List<String> historyKeywords;
	LoadingDialog loadingDialog;
	ExecutorService executor;
	// 输入框抖动动画
	Animation shakeAnimation;
	String className;
	Handler handler = new Handler();
	/**
	 * Matches text of the form {:item-X} and captures X lazily; itemTemplate builds that form,
	 * e.g. formatting "abc" gives {:item-abc}, which this pattern matches with group 1 equal to
	 * "abc".
	 */
	String itemPattern = "\\{:item-(.+?)\\}";
	String itemTemplate = "{:item-%s}";

	/**
	 * 在后台线程保存新的搜索关键字
	 */
	private void saveKeyword() {
		// The executor is single-threaded, so this save runs after any earlier save.
		executor.execute(new SaveSearchRunnable(this));
	}

	/**
	 * 解析热门标签列表并刷新，save为true时缓存请求结果
	 */
	final void loadHotList(final String result, final boolean save) {
		if (result != null) {
			BeanParser parser = new BeanParser(HotBean.class);
			List hotList = parser.parseListFromKey(result, "rows");
			// A null or empty list leaves the current tags on screen and writes nothing to the
			// cache.
			if (hotList != null && hotList.size() > 0) {
				// Refilled in place because hotAdapter holds this list object.
				hotBeans.clear();
				hotBeans.addAll(hotList);
				hotAdapter.notifyDataSetChanged();
				if (save) {
					executor.execute(new SaveTextRunnable(this, result));
				}
			}
		}
	}

	/** 请求热门标签列表 **/
	final void requestHotList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("size", String.valueOf(20));
		params.put("tokenid", PreferenceStore.getInstance().getString("tokenid"));
		// The same map goes into the URL through CryptoUtils.appendParams and into the request
		// itself.
		String url = CryptoUtils.appendParams(ApiUrls.hotkeywordUrl, params);
		httpClient.ajaxStringWithParams(url, params, new SearchCallback(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// searchUsers is true only while the follow/fans button is checked. The circle button
		// clears it.
		switch (checkedId) {
		//点击搜索圈按钮
		case R.id.activity_search_circlebtn:
			searchUsers = false;
			break;
		case R.id.activity_search_followbtn:
			searchUsers = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.head_back_layout:
			CommonUtils.hideKeyboard(this);
			finish();
			break;
		// 开始搜索
		case R.id.head_action_text:
			// 输入项验证
			if ("".equals(keywordInput.getText().toString())) {
				keywordInput.startAnimation(shakeAnimation);
				keywordInput.requestFocus();
				ToastUtils.showToast(this, "关键字不能为空");
			} else {
				boolean contains = false;
				// 判断本地的关键字列表是否已经存在改查询
				for (int i = 0; i < historyKeywords.size(); i++) {
					if (historyKeywords.get(i).equals(
							keywordInput.getText().toString())) {
						contains = true;
						break;
					}
				}
				// A repeated keyword is neither re-saved nor added again, but the search still
				// runs.
				if (contains == false) {
					saveKeyword();
					historyKeywords.add(keywordInput.getText().toString());
					historyAdapter.notifyDataSetChanged();
				}
				Intent search = new Intent(SearchActivity.this,
						SearchResultCircleActivity.class);
				if (searchUsers) {
					search.putExtra("tid", "1");
				} else {
					search.putExtra("tid", "2");
				}
				search.putExtra("key", keywordInput.getText().toString());
				AppManager.getInstance().startActivity(SearchActivity.this,
						search);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.head_back_layout).setOnClickListener(this);
		findViewById(R.id.head_action_text).setOnClickListener(this);
		keywordInput = (AutoCompleteTextView) findViewById(R.id.activity_search_keyword);
		// On finger-up the history list is shown and the autocomplete dropdown closed; returning
		// false lets the text box still take the touch for focus and cursor.
		keywordInput.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					historyList.setVisibility(View.VISIBLE);
					keywordInput.dismissDropDown();
				}
				return false;
			}
		});
		// AutoCompleteTextView treats a threshold of 0 or less as 1.
		keywordInput.setThreshold(0);
		historyKeywords = new ArrayList<String>();
		hotBeans = new ArrayList<HotBean>();
		historyKeywords = new ArrayList<String>();
		historyList = (ListView) findViewById(R.id.searchresult_list);
		historyAdapter = new StringListAdapter(this, historyKeywords);
		hotAdapter = new HotTagAdapter(this, hotBeans, CommonUtils
				.getContentWidth(this, 20));
		historyList.setAdapter(historyAdapter);
		radioGroup = (RadioGroup) findViewById(R.id.activity_search_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		followRadio = (RadioButton) findViewById(R.id.activity_search_followbtn);
		circleRadio = (RadioButton) findViewById(R.id.activity_search_circlebtn);
		// Checked after the listener is set, so onCheckedChanged runs and starts searchUsers as
		// false.
		circleRadio.setChecked(true);
		hotGrid = (BabyGridView) findViewById(R.id.searchresult_tagsgrid);
		hotGrid.setAdapter(hotAdapter);
		loadingDialog = new LoadingDialog(this);
		className = this.getClass().getName();
		historyKey = className + "&key";
		fileCache = FileCache.getInstance(this);
		keyBuilder = new StringBuilder();
		// One thread keeps saves of search data in the order they are submitted.
		executor = Executors.newSingleThreadExecutor();
		// The loader touches the views, so it runs on the main thread.
		handler.post(new LoadSearchDataRunnable(this));
		// The posted loader runs only after onCreate returns, so the dialog is already showing
		// when it starts.
		loadingDialog.show();
		hotGrid.setOnItemClickListener(new HotWordClickListener(this));
		shakeAnimation = AnimationUtils.loadAnimation(SearchActivity.this,
				R.anim.shake);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		historyList.setOnTouchListener(new SearchTouchListener(this));
	}


}
