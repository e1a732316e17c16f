/*
 * Handles the reply to DataService's message request. AQuery delivers it to callback, which casts
 * the body to String and passes it to handleResponse. A null body, or a status that LoginHelper
 * rejects, ends handling. Otherwise a positive total is broadcast as "cn.Midatra.ponitupdate", the
 * action BaseFrameActivity registers for, with the count in the temp extra.
 */
package com.midatra.service;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.BeanParser;
import com.midatra.util.CommonUtils;
import com.midatra.util.LoginHelper;

class PointsCallback extends AjaxCallback {

	final DataService service;

	PointsCallback(DataService service) {
		this.service = service;
	}

	public void handleResponse(String url, String data, AjaxStatus status) {

		if (data == null) {
			return;
		}
		boolean success = LoginHelper.handleStatus(service, data, false);
		if (!success) {
			return;
		}
		// 提取返回json中的total
		String totalText = BeanParser.getStringOrDefault(data, "total");
		System.out.println("_temp:" + totalText);
		int total = CommonUtils.toIntOrZero(totalText);
		if (total > 0) {
			service.sendBroadcast(new Intent("cn.Midatra.ponitupdate")
					.putExtra("isShow", true).putExtra("temp", total));
		}
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		handleResponse(url, (String) object, status);
	}
}
