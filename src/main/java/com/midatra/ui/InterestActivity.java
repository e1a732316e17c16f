/*
 * Shows interest categories in a grid, where the user can pick items, select all or clear all, and
 * then save the chosen ids to the server. initViews starts InterestRefreshTask on a single-thread
 * executor and shows the loading dialog. loadInterests takes the server reply, fills the interests
 * list, stores the already selected ids locally and binds InterestAdapter. The confirm button
 * joins the selected ids with '|' and posts them with the token, and InterestSaveCallback handles
 * the reply. The "config" extra decides whether back is offered.
 */
package com.midatra.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.bean.InterestBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.BeanParser;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.LoginHelper;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;
import com.midatra.view.BabyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 选择兴趣页面
 * 
 * 
 */
public class InterestActivity extends BaseActivity {
	/**
	 * Public and static so HomePageActicity.onRestart can read it and clear it after refreshing.
	 * initViews sets it to true on every build of this screen.
	 */
	public static boolean needRefresh = true;
	List<InterestBean> interests;
	ExecutorService executor;
	private LinearLayout progressLayout = null;
	private LoadingDialog progressDialog = null;
	private Button selectAllButton;
	InterestAdapter adapter;
	BabyGridView gridView;
	TextView titleText;

	/**
	 * 初始化各view
	 */
	private void initViews() {
		progressDialog = new LoadingDialog(this);
		gridView = (BabyGridView) findViewById(R.id.interest_grid);
		// 判断是否选择配置兴趣 （进入首页时未配置兴趣则需要）
		Intent src = getIntent();
		// Defaults to true. HomePageActicity passes false, which hides the back button and changes
		// the confirm label.
		boolean isConfig = src.getBooleanExtra("config", true);
		ImageView back = (ImageView) findViewById(R.id.back_btn);
		Button confirmButton = (Button) findViewById(R.id.exception_btn);
		confirmButton.setOnClickListener(this);
		if (isConfig) {
			// 启动的activity需要保存兴趣项
			back.setOnClickListener(this);
			findViewById(R.id.back_hidden_text).setVisibility(View.GONE);
			confirmButton.setText("保存");
		} else {
			// 启动的activity强制进入自定义兴趣配置
			back.setVisibility(View.GONE);
			confirmButton.setText("开始");
		}
		selectAllButton = (Button) findViewById(R.id.select_all_btn);
		selectAllButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.interest_title);
		titleText.setText("兴趣导向");
		interests = new ArrayList<InterestBean>();
		// A single-thread executor runs InterestRefreshTask away from the UI thread.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new InterestRefreshTask(this));

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		showProgress(true);
		needRefresh = true;
	}

	/***
	 * 保存兴趣项到本地 兴趣项在此为刷新所有兴趣展现时保存到本地
	 **/
	void saveInterests(String result) {
		// Overwrites "user_Interests". HomePageActicity treats an empty value as having no
		// interests set.
		PreferenceStore.getInstance().putString("user_Interests",
				new StringBuilder().append(result).toString());
	}

	/***
	 * 刷新初始化所有兴趣项
	 */
	final void loadInterests(String response, boolean cache) {
		// A null response, or one rejected by LoginHelper.handleStatus, is ignored. A missing or
		// empty "rows" list leaves the progress shown.
		if (response != null) {
			if (LoginHelper.handleStatus(this, response, true)) {
				BeanParser parser = new BeanParser(InterestBean.class);
				List<InterestBean> temp = parser.parseListFromKey(response,
						"rows");
				if (temp != null && temp.size() > 0) {
					showProgress(false);
					if (interests != null) {
						interests.clear();
					}
					interests.addAll(temp);
					String result = "";
					// Example: selected ids 3 and 7 give "3|7|", which is trimmed to "3|7". With
					// none selected, an empty string is saved.
					for (int i = 0; i < interests.size(); i++) {
						if (interests.get(i).getSelect()) {
							result += interests.get(i).getId() + "|";
						}
					}
					// 之前是否 有配置过兴趣，本地保存已配置过兴趣项
					if (result.length() > 0) {
						result = result.substring(0, result.length() - 1);
					}
					saveInterests(result);
					adapter = new InterestAdapter(this, getApplicationContext(),
							interests, CommonUtils.getContentWidth(this, 32) / 3); // 平均排列
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(new InterestItemClickListener(this));
				} else {
					showProgress(true);
				}
			}
		}
	}

	private void showProgress(boolean show) {
		// While loading, progressLayout is made invisible and the dialog is shown. Once data
		// arrives, the layout becomes visible and the dialog is hidden.
		progressLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		if (show)
			progressDialog.show();
		else
			progressDialog.hide();
	}

	/**
	 * 获取兴趣信息
	 **/
	final void fetchInterests() {
		// The token is added to the URL by appendParams and also passed as a parameter.
		// InterestLoadCallback receives the reply.
		HashMap<String, String> params = new HashMap<String, String>();
		PreferenceStore cache = PreferenceStore
				.getInstanceWithContext(getApplicationContext());
		params.put("tokenid", cache.getString("tokenid"));
		String url = CryptoUtils.appendParams(ApiUrls.articleInterestUrl, params);
		httpClient.ajaxStringWithParams(url, params, new InterestLoadCallback(this));
	}

	/**
	 * 更新全选按钮状态
	 */
	@SuppressLint("ResourceAsColor")
	final void updateSelectAllButton() {
		// Needs adapter to be bound; onClick checks for null before calling this method.
		if (!adapter.isAllSelected()) {
			selectAllButton.setText("喜欢全部");
			selectAllButton.setTextColor(Color.rgb(51, 100, 166));
			selectAllButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_selectall_unselected));
		} else {
			selectAllButton.setText("取消全部");
			selectAllButton.setTextColor(Color.WHITE);
			selectAllButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_selectall_selected));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: {
			finish(); // 关闭页面
			break;
		}
		case R.id.select_all_btn: {
			// 全选
			if (adapter == null)
				break;
			// Toggles as a whole: if every item is selected, all are cleared; otherwise all are
			// selected.
			if (adapter.isAllSelected()) {
				adapter.selectAll(false);
			} else {
				adapter.selectAll(true);
			}
			updateSelectAllButton();
			break;
		}
		case R.id.exception_btn: {
			// 保存兴趣项到服务器
			List<InterestBean> sels = new ArrayList<InterestBean>();
			// interests stays empty until loadInterests fills it, so confirming earlier only shows
			// the choose prompt.
			for (int i = 0; i < interests.size(); i++) {
				InterestBean temp = interests.get(i);
				if (temp.getSelect()) {
					sels.add(temp);
				}
			}
			if (sels.size() > 0) {
				// 进入首页,配置兴趣项
				String result = "";
				// Uses the same '|' format as loadInterests but with no trailing separator. For
				// example, ids 3 and 7 give "3|7".
				for (int i = 0; i < sels.size(); i++) {
					if (i == 0) {
						result += sels.get(i).getId();
					} else {
						result += "|" + sels.get(i).getId();
					}
				}
				// 更新兴趣项
				PreferenceStore cache = PreferenceStore
						.getInstanceWithContext(getApplicationContext());
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("tokenid", cache.getString("tokenid"));
				params.put("interests", result);
				String url = CryptoUtils.appendParams(
						ApiUrls.saveUserInterestsUrl, params);
				httpClient.ajaxStringWithParams(url, params,
						new InterestSaveCallback(this));

			} else {
				ToastUtils.showToast(getApplicationContext(), "请选择兴趣");
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * 通过判断物理按键来决定是否关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always runs the superclass handling, then returns the "config" extra. With
		// config=false, the key is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent src = getIntent();
			super.onKeyDown(keyCode, event); // 关闭页面
			return src.getBooleanExtra("config", true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
