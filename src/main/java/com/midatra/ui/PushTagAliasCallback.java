/*
 * Receives the result of setting a JPush alias or tags and only logs the result code and alias;
 * the tags are ignored.
 */
package com.midatra.ui;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class PushTagAliasCallback implements TagAliasCallback {
	final BaseFrameActivity activity;
	
	PushTagAliasCallback(BaseFrameActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		Log.e("DebugMessage", "极光推送："+code+" "+alias);
	}
	
}
