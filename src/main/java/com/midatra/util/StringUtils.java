package com.midatra.util;

import android.text.TextUtils;

public class StringUtils {

    /**
   	 * 从后往前切割字符串
   	 * 
   	 * @param str
   	 * @param chart
   	 * @return
   	 */
	public static String substringBeforeLast(String str, String chart) {
		// Null input or no match gives "".
		String result = "";
		if (str == null || chart == null)
			return result;
		try {
			// Example: ("a/b/c", "/") gives "a/b". An empty chart gives index str.length(), which
			// fails the bound check, so the result is "".
			int	i	= str.lastIndexOf(chart);
			if (i > -1 && i < str.length()) 
				result = str.substring(0, i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
   	
	/**
	 * 判断给定字符串是否为null、空字符串或内容为"null"（忽略大小写和首尾空白）.
	 */
   public static boolean isEmptyOrNull( String inputString ) {
	   // True for null, "", or "null" in any case with surrounding whitespace, e.g. "  NULL ".
	   return TextUtils.isEmpty(inputString) || "null".equals(inputString.trim().toLowerCase());
   }
   

	public static boolean isNullOrEmpty( String inputString ) {
		// Gives the same results as isEmptyOrNull without TextUtils.
		return inputString == null || inputString.length() == 0 || "null".equals(inputString.trim().toLowerCase());
	}

   /**
	* <p><ul>Checks if a String has only digit characters.</ul>
	*@param inputString the String to check, must not be null
	*@return <code>true</code> only if has digits characters</p>
	*/
    public static boolean isDigitsOnly( String inputString ) {
    	// Throws NullPointerException on null. "" is false because at least one digit is required.
    	return inputString.matches("^\\d+$");
	}
   /**
    * 判断是否为URL地址
    * @param url
    * @return
    */
    public static boolean isUrl(String url){
    	return url.matches("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
    }
}
