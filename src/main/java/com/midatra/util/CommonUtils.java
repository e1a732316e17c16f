/*
 * Static helpers used across the app: screen and unit conversions, keyboard control, number and
 * date formatting, cleanup of Chinese text, a login check, and the sizes of the image loader's
 * caches. The class keeps no state of its own, though some methods read shared singletons such as
 * PreferenceStore, AppManager and ImageLoader. Several methods chain together: getCacheSize calls
 * formatSizeMb, which calls getImageCacheSize, and formatDateTimeString calls formatRelativeDate,
 * which calls formatTime or formatDate.
 */
package com.midatra.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.midatra.ui.NotLoginActivtiy;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

@SuppressLint("NewApi")
public class CommonUtils {

	/**
	 * Rounds half up by scaling: round(1.236, 2) computes floor(123.6 + 0.5) / 100 = 1.24, and
	 * round(-1.5, 0) gives -1.
	 */
	@SuppressLint("NewApi")
	public static double round(double value, int decimalDigits) {
		double rnd = 0;
		try {
			double unit = Math.pow(10.0, decimalDigits);
			rnd = Math.floor(value * unit + 0.5) / unit;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rnd;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取内容宽度
	 */
	public static int getContentWidth(Activity activity, int padding) {
		// A null activity gives 0. Otherwise padding is read as dp and converted with dpToPx
		// before it is subtracted.
		if (activity == null) {
			return 0;
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels - CommonUtils.dpToPx(activity, padding);
	}

	/**
	 * 根据手机分辨率从DP转成PX
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 判断字符串的长度
	 */
	public static int getStringWidth(String value) {
		// Characters from U+0391 to U+FFE5, a range that includes Chinese, count as two and all
		// others as one, so "ab中" gives 4. The value must not be null.
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		for (int i = 0; i < value.length(); i++) {
			String temp = value.substring(i, i + 1);
			if (temp.matches(chinese)) {
				valueLength += 2;
			} else {
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * 得到文件的大小
	 */
	public static long getFileSize(File f) {
		// Sums file lengths recursively. f must be a directory that can be listed, because the
		// listFiles array is iterated directly.
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	public static String formatSizeMb(long size) {
		// Converts bytes to MB and adds the memory cache size from getImageCacheSize, so 3145728
		// bytes with 0.5 MB in memory gives "3.50".
		double sizeMB = (size + 0.0) / (1024 * 1024);
		sizeMB += getImageCacheSize();
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(sizeMB);
	}

	public static String formatTime(Long mils) {
		String str = "";
		try {
			Date date = new Date(mils);
			// Uses the default time zone. A null mils fails on unboxing, and the catch then
			// returns an empty string.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			str = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 显示键盘
	 */
	public static void showKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
	
	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Context context) {
		InputMethodManager imm;
		// context must be an Activity, and nothing is hidden when no view has focus.
		if (((Activity) context).getCurrentFocus() != null) {
			imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
			        InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean checkLogin(Context context, String flag) {
		// Returns true when no uid is stored, after showing a toast and opening NotLoginActivtiy
		// with request code 4 and flag passed under "falg". Returns false when a uid exists.
		String uid = PreferenceStore.getInstance().getString("uid");
		if (StringUtils.isNullOrEmpty(uid)) {
			ToastUtils.showToast(context, "该信息需要登录查看");
			AppManager.getInstance().startActivityForResultBase((Activity) context, 
					new Intent(context, NotLoginActivtiy.class).putExtra("falg", flag), 
					4);
			return true;
		}
		return false;
	}
	
	public static String randomHexColor() {
		Random r = new Random();
		
		String red = Integer.toHexString(r.nextInt(256)).toUpperCase();
		String green = Integer.toHexString(r.nextInt(256)).toUpperCase();
		String blue = Integer.toHexString(r.nextInt(256)).toUpperCase();
		// Each component is 0 to 255, so a single hex digit gets a leading zero: 10 becomes "0A",
		// giving colours such as "#0AFF10".
		red = red.length() == 1 ? "0" + red : red;
		green = green.length() == 1 ? "0" + green : green;
		blue = blue.length() == 1 ? "0" + blue : blue;
		System.out.println(red + green + blue);
		return new StringBuffer("#").append(red).append(green).append(blue).toString();
	}
	
	public static String formatDate(long mils) {
		String str = "";
		try {
			Date date = new Date(mils);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			str = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Image loader disk cache directory size (what ClearCacheTask clears), followed by "M  ". Any
	 * exception gives "0.00M ".
	 */
	public static String getCacheSize(Context context) {
		File file = StorageUtils.getIndividualCacheDirectory(context);
		String cache = "0.00M  ";
		try {
			String imageLoaderSize = CommonUtils.formatSizeMb(CommonUtils.getFileSize(file));
			cache = imageLoaderSize + "M  ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}
	
	public static String formatRelativeDate(Long mils) {
		String str = "";
		try {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String date = formatter.format(new Date(mils));
			// Dates are compared as yyyy-MM-dd strings, so the match is by calendar day, not by a
			// 24-hour window.
			if (formatter.format(calendar.getTime()).equals(date)) {
				str = "今天" + formatTime(mils);
			} else {
				// Moving the calendar back one day lets the second comparison detect yesterday,
				// and anything older falls back to formatDate.
				calendar.add(Calendar.DATE, -1);
				if (formatter.format(calendar.getTime()).equals(date)) {
					str = "昨天" + formatTime(mils);
				} else {
					str = formatDate(mils);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 检测某Service是否正在运行
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		System.out.println("--------------------" + isRunning);
		return isRunning;
	}
	
	public static boolean isNumeric(String str) {
		if (str != null) {
			// Accepts an optional sign, digits and an optional fraction: "-12.5" and "+7" match,
			// while "1.", ".5", "1e3" and "" do not.
			Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
			Matcher isNum = pattern.matcher(str);
			return isNum.matches();
		} else {
			return false;
		}
	}

	/**
	 * 获取缓存大小（单位 MB）
	 */
	public static double getImageCacheSize() {
		double count = 0.0;
		MemoryCacheAware<String, Bitmap> cache = ImageLoader.getInstance().getMemoryCache();
		if (cache != null) {
			Collection<String> keys = cache.keys();
			for (String key : keys) {
				// Each bitmap counts rowBytes times height in bytes, and the total is converted to
				// MB and rounded to four decimals.
				count += (cache.get(key).getRowBytes() * cache.get(key).getHeight());
			}
		}
		return round(count / (1024 * 1024), 4);
	}
	
	/**
	 * Strings rejected by isNumeric, including null, give 0, and so do decimals and numbers beyond int.
	 */
	public static int toIntOrZero(String str) {
		if (isNumeric(str)) {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {
			}
		}
		return 0;
	}

	/**
	 * 中文 to 拼音
	 */
	public static String toPinyinInitials(String hanzi) {
		String pinyin = "";
		for (int i = 0; i < hanzi.length(); i++) {
			char unit = hanzi.charAt(i);
			// Keeps the first letter of the first reading for each character that has pinyin, and
			// copies characters without readings, such as digits, unchanged.
			String[] array = PinyinHelper.toHanyuPinyinStringArray(unit);
			if (array != null) {
				pinyin += array[0].charAt(0);
			} else {
				pinyin += unit;
			}
		}
		return pinyin;
	}

	/**
	 * 将字符串中的全角字符转换成半角字符
	 */
	public static String toHalfWidth(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space becomes a plain space, and full-width forms U+FF01 to U+FF5E
			// move down by 65248 onto ASCII 0x21 to 0x7E, so U+FF21 becomes 'A'.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 将字符串中的【】！转换成[ ]!字符
	 */
	public static String normalizeText(String content) {
		if (null == content) return null;
		// Half-width conversion runs first. Then 【】 become square brackets, 『』 are deleted and the
		// ends are trimmed.
		content = toHalfWidth(content);
		content = content.replaceAll("【", "[");
		content = content.replaceAll("】", "]");
		content = content.replaceAll("！", "!");
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.replaceAll("").trim();
	}

	public static String removeWhitespace(String input) {
		if (null == input) {
			return null;
		}
		if (null != input && !"".equals(input)) {
			// Removes every whitespace run, including tabs and line breaks. The empty string is
			// returned as it is.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(input);
			return m.replaceAll("");
		} else {
			return input;
		}
	}

	/**
	 * 格式化时间字符串
	 */
	public static String formatDateTimeString(String datetime) {
		// Expects "yyyy-MM-dd HH:mm:ss" and returns the relative form, such as 今天 followed by the
		// time. A string that cannot be parsed gives null.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String newTime = null;
		try {
			Date date = bartDateFormat.parse(datetime);
			newTime = formatRelativeDate(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newTime;
	}	
}
