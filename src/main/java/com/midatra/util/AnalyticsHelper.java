/*
 * Thin static wrapper that hands a context and event id straight to MobclickAgent.onEvent.
 */
package com.midatra.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    //向友盟服务器发送自定义事件，用来统计该事件出现的次数
    public static void sendEvent(Context context, String eventId) {
    	MobclickAgent.onEvent(context, eventId);
    }
}
