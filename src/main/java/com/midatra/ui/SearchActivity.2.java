package com.midatra.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.midatra.R;
import com.midatra.bean.HotBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.BeanParser;
import com.midatra.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search screen. It shows hot words from the server, with a local cache, and a search history kept
 * per user.
 */
public class SearchActivity extends SlidingBaseFragActivity implements OnClickListener{

	/**
	 * 搜索热词栏目
	 */
	protected HotGridviewAdapter hotGridviewAdapter;
	List<HotBean> hotBeans = new ArrayList<HotBean>();

	/**
	 * 搜索历史
	 */
	ListView historyList;
	EditText keywordInput;
	HistoryAdapter historyAdapter;

	boolean searchCircle;

	// 热点搜索
	GridView hotGrid;
	
	
	
	@Override
	public void slidingInit(Bundle savedInstanceState) {

		// These fields must be set before init() and the posted loader, which both read them.
		userManager = new UserAttrManager();

		historyKeywords = new ArrayList<String>();
		className = this.getClass().getSimpleName();
		// History key is user name plus class name, so each user has their own history. The
		// hot-word cache uses the class name alone.
		sessionKey = userManager.getUserName() + className;

		loadingDialog = new ProgressDialog(this);

		// init() must run first, because the loader uses historyList and historyAdapter.
		init();
		//更改搜索历史录数据
		handler.post(new LoadSearchDataRunnable(this));
	}

	// 搜索历史
	List<String> historyKeywords;
	String className;
	UserAttrManager userManager;
	String sessionKey;
	ProgressDialog loadingDialog;
	private TextView cacel;


	/**
	 * Paired with itemTemplate: entries written by the template must match this pattern, so change
	 * both together. "ab" is saved as {"id":"ab"}.
	 */
	String itemPattern = "\\{\"id\":(.+?)\\}";
	/**
	 * Holds the whole saved history text. It is appended to on load and on every save.
	 */
	StringBuilder keyBuilder = new StringBuilder();
	String itemTemplate = "{\"id\":\"%s\"}";
	/**
	 * Created on the main thread with the activity, so posted runnables run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * 初始化一些控件
	 */
	private void init() {
		
		cacel = (TextView) findViewById(R.id.in_search_cancel);
		hotGrid = (GridView) findViewById(R.id.in_seek_hotgrid);
		historyList = (ListView) findViewById(R.id.recent_seek);

		
		cacel.setOnClickListener(this);

		historyAdapter = new HistoryAdapter(historyKeywords);
		historyList.setAdapter(historyAdapter);
		keywordInput = (EditText) findViewById(R.id.in_seek_txtfield);
		keywordInput.requestFocus();

		historyList.setOnItemClickListener(new HistoryItemClickListener(this));

		hotGrid.setOnItemClickListener(new HotWordClickListener(this));
		
		historyList.setOnTouchListener(new SearchTouchListener(this));
		
		
	}

	/**
	 * 网络数据请求回调
	 */
	AjaxCallback<String> cb = new SearchCallback(this);

	/**
	 * 请求热词
	 */
	void requestHotList() {
		// Sends only the token; the reply goes to SearchCallback.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenid", PreferenceStore.getInstance().getString(Constants.TOKEN_ID));
		FinalHttpHelper.getInstance().postForm(params,
				ApiUrls.getTopWordUrl, cb);
	}

	/**
	 * 加载热词
	 * 
	 * @param json
	 */
	protected void loadHotList(String json, boolean isNewData) {
		/**	
		 * 解析热词集合
		 */
		BeanParser<HotBean> parser = new BeanParser<HotBean>(
				HotBean.class);
		final List<HotBean> newItems = parser
				.parseListFromKey(json, "rows");

		// An empty or unparsable reply leaves the current grid. Only data from the network is
		// saved.
		if (newItems != null && newItems.size() > 0) {
			hotBeans.clear();
			hotBeans.addAll(newItems);
			if (isNewData) {
				handler.post(new SaveTextRunnable(this, json));
			}
			// The adapter is rebuilt each time over the same hotBeans list.
			hotGridviewAdapter = new HotGridviewAdapter(hotBeans);
			hotGrid.setAdapter(hotGridviewAdapter);
		}
	}

	class HistoryAdapter extends BaseAdapter {

		private List<String> data;

		public HistoryAdapter(List<String> data) {
			this.data = data;
		}

		/*
		 * (non Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return data.size();
		}

		/*
		 * (non Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		/*
		 * (non Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/*
		 * (non Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row view when one is given, and inflates only when none exists.
			if (convertView == null) {
				convertView = View.inflate(
						SearchActivity.this,
						R.layout.search_history_item, null);

			}

			TextView textView = (TextView) convertView
					.findViewById(R.id.history_keyword_text);
			textView.setText(data.get(position));

			return convertView;
		}
	}





	public static boolean searchSmallCircle(String toBeSearchedTitle){
		return true;
	}

	public static boolean searchBigCircle(){
		return true;
	}

	



	@Override
	protected Fragment fragmentInit() {
		return new SearchReleatCircleMainActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.in_search_cancel:
			finish();
			break;

		default:
			break;
		}
		
	}

}
