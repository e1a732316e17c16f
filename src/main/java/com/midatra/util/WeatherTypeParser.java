/*
 * Maps a Chinese weather description to a code by a keyword near its start: 晴 gives 0, 阴 1, 云 2, 雨
 * 3 and 雪 4. Null or empty input gives -1, and no match gives 0.
 */
package com.midatra.util;

public class WeatherTypeParser {
	
	public static int parseWeatherType(String type){
		 int weatherType = -1;
		 if(type == null || "".equals(type))
			 return weatherType;
		 int index  = -1;
		 index = type.indexOf("晴");
		 if(index>-1 && index<2){
			 weatherType = 0;
			 return weatherType;
		 }
		 index = type.indexOf("阴");
		 if(index>-1 && index<2){
			 weatherType = 1;
			 return weatherType;
		 }
		 index = type.indexOf("云");
		 if(index>-1 && index<2){
			 weatherType = 2;
			 return weatherType;
		 }
		 // Rain and snow may appear one character later than the others. For example, 小雨转晴 gives
		 // 3: 晴 at index 3 is past its limit, while 雨 at index 1 is within it.
		 index = type.indexOf("雨");
		 if(index>-1 && index<3){
			 weatherType = 3;
			 return weatherType;
		 }
		 index = type.indexOf("雪");
		 if(index>-1 && index<3)
			weatherType = 4; 
		 else
			weatherType = 0;
		 return weatherType;
	}
}
