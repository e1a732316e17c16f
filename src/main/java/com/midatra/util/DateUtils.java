/*
 * Converts between "yyyy-MM-dd HH:mm" strings, epoch seconds and short display text. parseDateTime
 * yields seconds, formatDisplayDate turns a seconds string into MM-dd, or 今天 for the current day,
 * and formatRelativeDate chains the two. Each call builds its own SimpleDateFormat in the default
 * time zone.
 */
package com.midatra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ClassName:DateUtils<br/>
 */
public class DateUtils {
	
    public static long parseDateTime(String dateTime) {
		SimpleDateFormat	myFmt	= new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long				result	= 0;
		try {
			// Milliseconds are divided by 1000, so the result is whole epoch seconds; unparsable
			// input leaves 0.
			result = myFmt.parse(dateTime).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
     * 当前时间
     * @return yyyyMMddHHmmss 格式的时间
     */
    public static String formatCurrentTime( ) {    		
		SimpleDateFormat	sdf	= new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
    
    /**
     * 将秒级时间戳格式化为显示日期
     * @return MM-dd 格式的日期，当天则为"今天"
     */
    public static String formatDisplayDate( String timestamp ) {
    	if (timestamp == null) {
			return "";
		}
    	// A non-numeric timestamp makes the Long constructor below throw NumberFormatException,
    	// which is not caught here.
    	long				time;
    	//秒级时间戳
    	time = new Long(timestamp);
		Calendar	curCal	= Calendar.getInstance();
		SimpleDateFormat	sdf	= new SimpleDateFormat("MM-dd");
		// Seconds are turned back into milliseconds; e.g. "0" becomes the epoch instant, formatted
		// in local time.
		String				ret	= sdf.format(new Date(time * 1000));
		SimpleDateFormat	daySdf	= new SimpleDateFormat("yyyy-MM-dd");
		// Comparing full yyyy-MM-dd strings rather than MM-dd keeps the same day in another year
		// from counting as today.
		if (daySdf.format(curCal.getTime()).equals(daySdf.format(new Date(time * 1000)))) {
			return "今天";
		}

		return ret;
    }
    
    /**
	 * 获取相对时间
	 * @return MM-dd 格式的日期，当天则为"今天"
	 */
	public static String formatRelativeDate(String dateTime) {
		// A string that fails to parse becomes 0 and so shows as the epoch date.
		return formatDisplayDate(String.valueOf(parseDateTime(dateTime)));
	}
}
