/*
 * Holds one article record: ids, title, class codes and name, text, counters and URLs, all kept as
 * Strings, plus the posting author as a nested User. It is read only through getters, and nothing
 * in the class assigns the fields.
 */
package com.midatra.bean;

import java.io.Serializable;

public class Articleinfo implements Serializable{
	private String id;
	private String title;
	private String bclass;
	private String classz;
	private String classzname;
	private String info;
	private String recommend;
	private String verygood;
	/**
	 * Counters such as clicks and reply are Strings, so any arithmetic on them needs parsing
	 * first.
	 */
	private String clicks;
	private String reply;
	private String joined;
	private String detailurl;
	private String picurl;
	private String shareurl;
	private String share ;
    private String flag ;
    private String fav_num;
    /**
     * User is a non-static inner class, so each instance keeps a reference to its enclosing
     * Articleinfo, and Java serialization writes that outer object along with it.
     */
    private User user;
    private String distancecaption;
    private String distance;
    
    public String getPicurl() {
		return picurl;
	}
	public String getBclass() {
		return bclass;
	}
	public String getShareurl() {
		return shareurl;
	}
	public String getClassz() {
		return classz;
	}
	public String getInfo() {
		return info;
	}
	public String getDetailurl() {
		return detailurl;
	}
	public String getTitle() {
		return title;
	}
	public String getId() {
		return id;
	}
	public User getUser() {
		return user;
	}
	public String getFlag() {
		return flag;
	}
	public String getClasszname() {
		return classzname;
	}
    
	
	public class User implements Serializable{
		private String id;
		private String headfilenameurl;
		private String linkman;
		private String username;
		public String getUsername() {
			return username;
		}
		public String getId() {
			return id;
		}
		public String getLinkman() {
			return linkman;
		}
		public String getHeadfilenameurl() {
			return headfilenameurl;
		}
	}
  
}
