/*
 * Wraps an AQuery built from the given context so callers can send asynchronous requests whose
 * reply body reaches an AjaxCallback as a String. getInstance creates a new helper on every call,
 * so no helper is shared.
 */
package com.midatra.util;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.Map;

public class AjaxHelper {
	AQuery aQuery;
	Context context;
	
	private AjaxHelper(){}
	
	private AjaxHelper(Context context){
		this.context = context;
		aQuery = new AQuery(context);
	}

	public static AjaxHelper getInstance(Context context){
		return new AjaxHelper(context);
	}
	
	public AQuery getAQuery(){
		return this.aQuery;
	}
	
	public void ajaxString(String url, AjaxCallback<String> callback){
		aQuery.ajax(url, String.class, callback);
	}
	
	public void ajaxStringWithParams(String url,Map<String, ?> params, AjaxCallback<String> callback){
		aQuery.ajax(url,params, String.class, callback);
	}
	
}
