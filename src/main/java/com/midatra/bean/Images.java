/*
 * Describes one image record: display name, bucket display name, a data String and a long
 * modification value, each with a getter and a setter.
 */
package com.midatra.bean;

import java.io.Serializable;

/**
 * 数据库images表对应的实体类
 */
public class Images implements Serializable {

	/**
	 * Field names keep their underscored spelling while the accessors use camelCase, so getData
	 * reads _data and setDisplayName writes _display_name.
	 */
	private long date_modified;
	private String _display_name;
	private String bucket_display_name;
	private String _data;

	public String getDisplayName() {
		return _display_name;
	}

	public void setDateModified(long date_modified) {
		this.date_modified = date_modified;
	}

	public void setDisplayName(String displayName) {
		_display_name = displayName;
	}

	public String getBucketDisplayName() {
		return bucket_display_name;
	}

	public void setBucketDisplayName(String bucketDisplayName) {
		bucket_display_name = bucketDisplayName;
	}

	public String getData() {
		return _data;
	}

	public void setData(String data) {
		_data = data;
	}

	public long getDateModified() {
		return date_modified;
	}

}
