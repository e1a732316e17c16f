package com.midatra.util;

/**
 * 返回数据错误的接口回调
 * 
 */
public interface ResultListener {
	/**
	 * Receives the error code and message of a failed request.
	 */
	void onError(int errorcode, String message);
}
