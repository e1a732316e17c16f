/*
 * Posts a link under a chosen article category. onCreate builds the form, attaches an
 * ArticleClassAdapter to a list inside the category popup, and then calls loadClasses. loadClasses
 * requests categories with parentid 1 and hands the response to DrysalteryListCallback. Choices in
 * that list are reported to DrysalteryClassSelectListener. Both the save icon and the submit
 * button run validateInput first. submitPost runs only when validation passes: it shows a progress
 * dialog and sends the link together with the location held in MyApplication and the city and
 * token held in PreferenceStore.
 */
package com.midatra.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.adapter.ArticleClassAdapter;
import com.midatra.bean.ArticleClassItemsBean;
import com.midatra.util.ApiUrls;
import com.midatra.util.CommonUtils;
import com.midatra.util.CryptoUtils;
import com.midatra.util.MyApplication;
import com.midatra.util.PreferenceStore;
import com.midatra.util.StringUtils;
import com.midatra.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DrysalteryPostActivity extends BaseActivity {

	/**
	 * Built lazily by showCategoryPopup and kept for the activity's lifetime.
	 */
	PopupWindow categoryPopup;
	private View categoryPopupView;

	ArticleClassAdapter classAdapter;
	ArrayList<ArticleClassItemsBean> classItems;

	private TextView tipText;
	private ImageView submitIcon;

	Button categoryButton;
	private EditText titleEdit;
	private ListView classList;

	LoadingDialog progressDialog;
	/**
	 * Stays null until a category is chosen; nothing in this class assigns it, and validateInput
	 * refuses to submit while it is null.
	 */
	String selectedClassId;

	/**
	 * The popup takes the category button's width, which is valid here because this only runs from
	 * a click on the laid-out button. The y offset of -13 pixels pulls the popup up over the
	 * button's bottom edge.
	 */
	private void showCategoryPopup() {
		if (categoryPopup == null) {
			categoryPopup = new PopupWindow(categoryPopupView,
					categoryButton.getWidth(),
					CommonUtils.getScreenHeight(this) / 3);
			categoryPopup.setTouchable(true);
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setFocusable(true);
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		}

		if (!categoryPopup.isShowing()) {
			categoryPopup.showAsDropDown(categoryButton, 0, -13);
		}

		// Set on every call, replacing the previous dismiss listener instead of adding another.
		categoryPopup.setOnDismissListener(new DrysalteryDismissListener(this));
	}

	private void showProgress(String message) {
		// onCreate already creates the dialog, so this branch only matters if the field has been
		// cleared.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
		// The message is applied after show(), so the text is set on the dialog that is already
		// visible.
		progressDialog.setMessage(message);
	}

	private void submitPost() {
		showProgress("提交数据中....");

		HashMap<String, String> params = new HashMap<String, String>();
		// Title and BClass are fixed values; the user-entered link travels in "showurl".
		params.put("Title", "发布干货");
		params.put("classz", selectedClassId);
		params.put("BClass", "1");
		params.put("showurl", titleEdit.getText().toString());
		// Latitude goes out as location_x and longitude as location_y, each turned into text with
		// String.valueOf.
		params.put("location_x",
				String.valueOf(((MyApplication) getApplication()).latitude));
		params.put("location_y",
				String.valueOf(((MyApplication) getApplication()).longitude));
		params.put(
				"Location_city",
				PreferenceStore.getInstanceWithContext(this).getString(
						"city"));
		params.put("tokenid", PreferenceStore.getInstanceWithContext(this)
				.getString("tokenid"));

		// The same map both builds the query URL via CryptoUtils.appendParams and goes to the
		// request as parameters; DrysalteryPostCallback receives this activity to handle the
		// reply.
		String queryUrl = CryptoUtils.appendParams(ApiUrls.saveInfoUrl, params);
		httpClient.ajaxStringWithParams(queryUrl, params, new DrysalteryPostCallback(this));
	}

	/**
	 * Checks run in a fixed order: category chosen, link not blank, link is a URL. The first
	 * failure shows a toast, shakes the offending view and focuses it; only passing all three
	 * returns true. For example, "   " trims to "" and stops at the blank check before any URL
	 * test.
	 */
	private boolean validateInput() {
		boolean validated = false;
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake_x);

		if (selectedClassId == null) {
			ToastUtils.showToast(this, "分类没有选择!");
			categoryButton.startAnimation(shakeAnimation);
			categoryButton.requestFocus();
		} else {
			String link_title = titleEdit.getText().toString().trim();
			// A width of zero or less means the trimmed text is empty.
			if (CommonUtils.getStringWidth(link_title) <= 0) {
				ToastUtils.showToast(this, "标题不能全部为空格!");
				titleEdit.startAnimation(shakeAnimation);
				titleEdit.requestFocus();
			} else {
				if (!StringUtils.isUrl(link_title)) {
					ToastUtils.showToast(this, "链接有误！");
					titleEdit.startAnimation(shakeAnimation);
					titleEdit.requestFocus();
				} else {
					validated = true;
				}
			}
		}

		return validated;
	}

	private void loadClasses() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parentid", "1");
		String queryUrl = CryptoUtils
				.appendParams(ApiUrls.articleClassUrl, params);
		httpClient.ajaxStringWithParams(queryUrl, params, new DrysalteryListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;

		case R.id.saveImage:
		// The toolbar save icon and the form button share one submit path.
		case R.id.submitButton:
			if (validateInput()) {
				submitPost();
			}
			break;

		case R.id.classBtn:
			showCategoryPopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drysalteryadd);
		progressDialog = new LoadingDialog(this);

		tipText = (TextView) findViewById(R.id.ggwd_input_tip);
		submitIcon = (ImageView) findViewById(R.id.saveImage);
		submitIcon.setOnClickListener(this);
		submitIcon.setVisibility(View.VISIBLE);

		tipText.setText(CommonUtils
				.normalizeText("提示：发布违法、反动互动信息或者冒用他人、组织名义发起互动，将依据记录提交公安机关处理"));
		categoryPopupView = LayoutInflater.from(this).inflate(
				R.layout.layout_drysaltry_group_popup, null);
		categoryButton = (Button) findViewById(R.id.classBtn);
		categoryButton.setOnClickListener(this);
		findViewById(R.id.submitButton).setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText("发布干货链接");
		findViewById(R.id.backButton).setOnClickListener(this);

		// The category list lives inside the popup view, not the activity layout, so it is looked
		// up on categoryPopupView.
		classList = (ListView) categoryPopupView.findViewById(R.id.groupList);
		classItems = new ArrayList<ArticleClassItemsBean>();

		// This EditText, despite its id, holds the link that validateInput checks and submitPost
		// sends as "showurl".
		titleEdit = (EditText) findViewById(R.id.ggwd_class_btn);
		classAdapter = new ArticleClassAdapter(this, classItems);
		classList.setAdapter(classAdapter);
		classAdapter
				.setListener(new DrysalteryClassSelectListener(this));
		// Called last, after the adapter is attached to classList, so that list is already in
		// place when the category request is made.
		loadClasses();
	}
}
