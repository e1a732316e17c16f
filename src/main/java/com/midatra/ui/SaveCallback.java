/*
 * AQuery callback for EditActivity's save request that first closes the loading dialog if it is
 * showing. A reply that LoginHelper.handleStatus accepts shows a success toast and finishes the
 * activity with result code 3; any other reply shows the network-error toast. The superclass
 * callback runs last in both cases.
 */
package com.midatra.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.util.LoginHelper;
import com.midatra.util.ToastUtils;

class SaveCallback extends AjaxCallback<String> {
	final EditActivity activity;

	SaveCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, String json, AjaxStatus status) {
		this.onSaveResult(url, json, status);
	}
	
	 public void onSaveResult(String url,String json,AjaxStatus status){
         
         if(activity.loadingDialog!=null && activity.loadingDialog.isShowing()) 
        	 activity.loadingDialog.dismiss();
         if (LoginHelper.handleStatus(activity, json, true)) {
                 ToastUtils.showToast(activity,"保存成功");
                 activity.setResult(3);
                 activity.finish();
         }
         else{
         	ToastUtils.showNetworkError(activity);
         }
         super.callback(url, json, status);
 }
}
