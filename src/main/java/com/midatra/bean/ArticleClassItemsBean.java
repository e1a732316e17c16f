/*
 * Describes a category with an id, title, picture and an int appview value, plus a list of child
 * entries that each hold only a title and an id.
 */
package com.midatra.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleClassItemsBean implements Serializable {
	private String id;
	private String title;
	private String pic;
	private int appview;
	/**
	 * Nothing here assigns this list, so getChildren returns null until it is set from outside
	 * these methods.
	 */
	private List<Children> children;
	public String getTitle() {
		return title;
	}
	public String getId() {
		return id;
	}
	public List<Children> getChildren() {
		return children;
	}
	public int getAppview() {
		return appview;
	}
	public class Children implements Serializable{
		private String title;
		private String id;
		public String getTitle() {
			return title;
		}
		public String getId() {
			return id;
		}
	}
	
}
