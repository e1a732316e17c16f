/*
 * Groups Images records under a name and a path, with an addtime value; addImage appends images,
 * and the count is taken from the list.
 */
package com.midatra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bucket implements Serializable {
	private String name;
	private long addtime;
	private int imageCount;
	private String path;
	private List<Images> images = new ArrayList<Images>();

	public String getName() {
		return name;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public void addImage(Images image) {
		images.add(image);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list size, not the imageCount field, so after two addImage calls this gives 2
	 * while imageCount stays 0.
	 */
	public int getImageCount() {
		return images.size();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public List<Images> getImages() {
		return images;
	}

	public long getAddtime() {
		return addtime;
	}

	@Override
	public String toString() {
		return "Bucket [name=" + name + ", imageCount=" + getImageCount() + ", path=" + path + ", images=" + images + "]";
	}

}
