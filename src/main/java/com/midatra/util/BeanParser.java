/*
 * Turns JSON reply strings into beans. The static helpers read single string values, or map one
 * object through Gson. An instance is bound to one bean class and can parse the object under
 * "item", arrays under "rows" or under a given key, or copy string values into declared fields of
 * the same name by reflection. Parse failures are printed and swallowed, so callers get null, a
 * default or a partly filled list instead of an exception. parseList and parseListFromKey clear
 * and return the same list field, so a list returned earlier is emptied and refilled by the next
 * call.
 */
package com.midatra.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midatra.bean.FindUserBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanParser<T>{
	private Class<T> clazz;
	private List<T> list;
	/**
	 * Only the bean class's own declared fields, read once in the constructor; inherited fields
	 * are not included, so populateFields never fills them.
	 */
	private Field[] fields;
	
	public BeanParser(Class<T> clazz){
		this.clazz = clazz;
		fields = clazz.getDeclaredFields();
		list = new ArrayList<T>();
	}
	
	/**
	 * Returns null both for a null object and for JSON that Gson cannot bind to clazz.
	 */
	public static<T> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
		if (jsonObject != null) {
			try {
				return new Gson().fromJson(jsonObject.toString(), clazz);
			} catch (JsonSyntaxException e) {
				return null;
			}
		}
		return null;
	}
	
	public static String getStringOrDefault(String json, String key){
		// "0" is returned when json does not parse or the key is missing; for example, {"a":1}
		// with key "b" yields "0".
		String result = "0";
		try {
			result = new JSONObject(json).getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return result;
		
	}
	
	/**
	 * Same body as getJsonStringOrNull: null when json does not parse or the key is absent.
	 */
	public static String getJsonString(String json, String key) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public static String getJsonStringOrNull(String json, String key) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A missing outer key throws before fub exists, so the result is null. A missing inner key,
	 * such as "city", throws after fub is created, so a partly filled bean is returned instead of
	 * null.
	 */
	public static FindUserBean parseUserBean(String json, String key) {
		FindUserBean fub = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject keyObject = jsonObject.getJSONObject(key);
			if (keyObject != null) {
				fub = new FindUserBean();
				fub.setId(keyObject.get("id").toString());
				fub.setHeadfilenameurl(keyObject.get("headfilenameurl")
						.toString());
				fub.setUsername(keyObject.get("username").toString());
				fub.setLinkman(keyObject.get("linkman").toString());
				fub.setArticleNum(keyObject.get("article_num").toString());
				fub.setAttentionNum(keyObject.get("attention_num").toString());
				fub.setCity(keyObject.get("city").toString());
				fub.setCommentNum(keyObject.get("comment_num").toString());
				fub.setFansNum(keyObject.get("fans_num").toString());
				fub.setFavNum(keyObject.get("fav_num").toString());
				fub.setRelation(keyObject.get("relation").toString());
				fub.setSex(keyObject.get("sex").toString());
				fub.setType(keyObject.get("type").toString());
				if (keyObject.getString("interestitems") == null) {
					fub.setInterestItems(null);
				}else{
					fub.setInterestItems(keyObject.getString("interestitems")
							.toString());
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fub;
	}
	
	/**
	 * The blank instance is made before the JSON is read. If "item" is missing or json is
	 * malformed, that blank instance is returned. The result is null only when newInstance itself
	 * fails.
	 */
	public T parseItem(String json){
		T object = null;
		try {
			object = clazz.newInstance();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject itemObject = jsonObject.getJSONObject("item");
			Gson gson = new Gson();
			object = gson.fromJson(itemObject.toString(), clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * Each element of "rows" is bound by Gson. A non-object element throws and ends the loop, so
	 * rows [{..},{..},5] gives a list of two items.
	 */
	public List<T> parseList(String json) {
		try {
			list.clear();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				Gson gson = new Gson();
				list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same as parseList, but reads the array stored under key instead of "rows".
	 */
	public List<T> parseListFromKey(String json, String key) {
		try {
			list.clear();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray(key);
			for (int i = 0; i < jsonArray.length(); i++) {
				Gson gson = new Gson();
				list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(),
						clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * A null key reads the top-level object; otherwise the object under key is read. Field.set is
	 * handed a String, so a non-String field with a matching name throws. That ends the loop, and
	 * the object is returned filled up to that field.
	 */
	public T populateFields(String json, String key){
		JSONObject jsonObject;
		T object = null;
		try {
			if (key == null){
				jsonObject = new JSONObject(json);
			}else{
				jsonObject = new JSONObject(json).getJSONObject(key);
			} 
			object = clazz.newInstance();
			for(int i=0; i < fields.length; i++){
				String value = null;
				try{
					// A name absent from the JSON throws here and is ignored, leaving that field
					// at its default value.
					value = jsonObject.getString(fields[i].getName());
				}catch(JSONException e){
				}
				if (value != null){
					// setAccessible lets private bean fields be written.
					fields[i].setAccessible(true);
					fields[i].set(object, value);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	

}
