/*
 * Fills HomePageActicity's title and weather image from a weather reply. The body must be JSON
 * with status "success"; the first weather_data entry under the first results item then gives the
 * temperature text and a weather string that WeatherTypeParser maps to a type from 0 to 4, each
 * choosing one drawable for cityArrow. A null body, any other status or a JSON error all fall back
 * to showing cityName in the centralTitle view with a no-weather toast.
 */
package com.midatra.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.midatra.R;
import com.midatra.util.ToastUtils;
import com.midatra.util.WeatherTypeParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherCallback extends AjaxCallback<String> {
	final HomePageActicity activity;

	WeatherCallback(HomePageActicity homePageActicity) {
		this.activity = homePageActicity;
	}
	
	@Override
	public void callback(String url, String json, AjaxStatus status) {
		this.onWeatherResult(url, json, status);
	}
	
	  public void onWeatherResult(String url ,String json,AjaxStatus status){
		  Log.e("DebugMessage",String.valueOf(json));
			// The hidden button is shown before any parsing, so it appears whatever the reply
			// holds.
			activity.hiddenButton.setVisibility(View.VISIBLE);
			if(json!=null){
				JSONArray weatherInfo = null;
				JSONObject info = null;
				String weatherStatus = "";
				try {
					// getString throws when "status" is absent, which sends control to the catch
					// block below.
					weatherStatus =  new JSONObject(json).getString("status") ;
					if(weatherStatus!=null&&"success".equals(weatherStatus)){
						weatherInfo= new JSONObject(json).getJSONArray("results").getJSONObject(0).getJSONArray("weather_data");
						info = new JSONObject(weatherInfo.getString(0));
						// The temperature is set first; a weather type outside 0 to 4 matches no
						// case below and leaves cityArrow's background unchanged.
						activity.titleText.setText(info.getString("temperature"));
						//根据气象设定图片
						switch(WeatherTypeParser.parseWeatherType(info.getString("weather"))){
							case 0:
								activity.cityArrow.setBackgroundResource(R.drawable.temp4);
								break;
							case 1:
								activity.cityArrow.setBackgroundResource(R.drawable.temp5);
								break;
							case 2:
								activity.cityArrow.setBackgroundResource(R.drawable.temp1);
								break;
							case 3:
								activity.cityArrow.setBackgroundResource(R.drawable.temp2);
								break;
							case 4:
								activity.cityArrow.setBackgroundResource(R.drawable.temp3);
								break;
						}
					}else{
						((TextView)activity.findViewById(R.id.centralTitle)).setText(activity.cityName);
						ToastUtils.showToast(activity,"无天气信息");
					}
				} catch (JSONException e) {
					// A parse failure is told like a missing reply: the city name and a toast.
					e.printStackTrace();
					((TextView)activity.findViewById(R.id.centralTitle)).setText(activity.cityName);
					ToastUtils.showToast(activity,"无天气信息");
				}
				
			}else{
				((TextView)activity.findViewById(R.id.centralTitle)).setText(activity.cityName);
				ToastUtils.showToast(activity,"无天气信息");
			}
	 }
}
