package com.midatra.util;

/**
 * 返回数据错误的接口回调
 * 
 */
public interface ResultListener {
	/**
	 * Receives the HTTP code (-1 when no response came) and the reply body (null unless 2xx).
	 */
	void onResult(int code, String body);
}
