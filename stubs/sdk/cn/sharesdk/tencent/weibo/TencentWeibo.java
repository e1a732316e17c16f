// Stand-in for ShareSDK's TencentWeibo platform (the app uses only its name).
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static String NAME = "TencentWeibo";
}
