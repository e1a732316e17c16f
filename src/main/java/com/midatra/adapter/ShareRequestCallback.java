/*
 * Adapts AQuery's untyped callback to a String form. callback casts the result and passes it to
 * onResponse, which is empty here and can be overridden by a subclass.
 */
package com.midatra.adapter;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * callback casts the raw result to String, so the request must be made with the String type.
 */
class ShareRequestCallback extends AjaxCallback {
	final PostListAdapter adapter;

	ShareRequestCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onResponse(String url, String result,
			AjaxStatus status) {
	}

	@Override
	public void callback(String url, Object object,
			AjaxStatus status) {
		onResponse(url, (String) object, status);
	}
}
