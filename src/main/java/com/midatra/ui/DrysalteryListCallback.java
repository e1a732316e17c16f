/*
 * Handles the category-list response for the post screen. The "rows" array is parsed into class
 * items, which replace the activity's list before the class adapter is told to redraw.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.bean.ArticleClassItemsBean;
import com.midatra.util.BeanParser;
import com.midatra.util.ToastUtils;

import java.util.List;

class DrysalteryListCallback extends AjaxCallback<String> {
	final DrysalteryPostActivity drysalteryPostActivity;

	DrysalteryListCallback(DrysalteryPostActivity drysalteryPostActivity) {
		this.drysalteryPostActivity = drysalteryPostActivity;
	}

	@Override
	public void callback(String url, String jsonStr, AjaxStatus status) {
		if (jsonStr != null) {
			List<ArticleClassItemsBean> classList = new BeanParser<ArticleClassItemsBean>(
					ArticleClassItemsBean.class).parseListFromKey(jsonStr,
							"rows");
			// A null or empty parse leaves the existing items untouched instead of clearing them.
			if (classList != null && classList.size() > 0) {
				drysalteryPostActivity.classItems.clear();
				drysalteryPostActivity.classItems.addAll(classList);
				drysalteryPostActivity.classAdapter.notifyDataSetChanged();
			}

		} else {
			// A null body means the request failed, so only a network-error toast is shown.
			ToastUtils.showNetworkError(drysalteryPostActivity);
		}
		super.callback(url, jsonStr, status);
	}

}
