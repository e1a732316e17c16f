/*
 * Builds toasts from the R.layout.msg view, writing the message into its reg_tv text view.
 * showToast is the plain form, and showNetworkError fixes the text. showToastOnMain posts
 * showToast to the main looper for callers on other threads. showStyledToast adds a background, a
 * colour and top placement, and maps the codes "1" to "9" to fixed prompts.
 */
package com.midatra.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midatra.R;

public class ToastUtils {
	
	/**
	 * 显示网络错误提示
	 */
	public static void showNetworkError( Context context ) {
		
		LayoutInflater	inflater	= LayoutInflater.from(context);
		View 			view		= inflater.inflate(R.layout.msg, null);
		
		// A Toast built with new plus setView shows the custom layout instead of the default text
		// toast.
		Toast	toast	= new Toast(context);
		toast.setView(view);		
		TextView	tv	= (TextView) view.findViewById(R.id.reg_tv);
		tv.setText("网络不给力");
		toast.show();
	}
	
	/**
	 * Needs a thread with a Looper, normally the main thread; other threads should use
	 * showToastOnMain.
	 */
	public static void showToast(Context context,String msg){
		LayoutInflater	inflater	= LayoutInflater.from(context);
		View	view	= inflater.inflate(R.layout.msg,	null);
		Toast	toast	= new	Toast(context);
		toast.setView(view);
		TextView viewById = (TextView) view.findViewById(R.id.reg_tv);
		viewById.setText(msg);
		//显示提示信息
        toast.show();
	}
	
	/**
	 * Shows msg from any thread: the toast is posted to the main thread.
	 */
	public static void showToastOnMain(final Context context, final String msg) {
		// A Handler on the main looper lets any thread queue the toast; showToast runs later, not
		// before this method returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				showToast(context, msg);
			}
		});
	}
	
   /**
    * 显示带样式的提示，msg 为编号时显示对应的登录提示
    * @param context
    * @param msg
    */
	@SuppressWarnings("deprecation")
	public static void showStyledToast( Context context, String msg) {
		LayoutInflater	inflater	= LayoutInflater.from(context);
		View	view	= inflater.inflate(R.layout.msg,	null);
		Toast	toast	= new Toast(context);
		toast.setView(view);
		TextView	regTv	= (TextView) view.findViewById(R.id.reg_tv);
		regTv.setTextColor(19);
		view.setBackgroundResource(R.drawable.toast_login);
		regTv.setText(getLoginPromptMessage(msg));
		regTv.setTextColor(Color.parseColor("#75886B"));
		// The toast spans the screen width at the top, offset 68 pixels down.
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 68);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Only the exact strings "1" to "9" are codes, and "7" is a location prompt rather than a
	 * login one; anything else, including null, is shown unchanged, e.g. "10" stays "10".
	 */
	private static String getLoginPromptMessage(String	msg) {
		String	message;
		if ("1".equals(msg)) {
			message = "亲，要先登录才能发表新话题哟!";
		} else if ("2".equals(msg)) {
			message = "亲，要先登录才能发表回复哟!";
		} else if ("3".equals(msg)) {
			message = "亲，要先登录才能关注TA哟!";
		} else if ("4".equals(msg)) {
			message = "亲，要先登录才能发送短消息哟!";
		} else if ("5".equals(msg)) {
			message = "亲，要先登录才能添加圈子哟!";
		} else if ("6".equals(msg)) {
			message = "亲，要先登录才能关注圈子哟!";
		} else if ("7".equals(msg)) {
			message = "亲，定位失败，请手动选择所在城市吧";
		} else if ("8".equals(msg)) {
			message = "亲，要先登录才能收藏哟!";
		} else if ("9".equals(msg)) {
			message = "亲，要先登录才能上传图片哟!";
		} else {
			message = msg;
		}
		return message;
	}
}
