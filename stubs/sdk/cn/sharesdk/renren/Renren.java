// Stand-in for ShareSDK's Renren platform (the app uses only its name).
package cn.sharesdk.renren;

public class Renren {
	public static String NAME = "Renren";
}
