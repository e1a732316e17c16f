/*
 * Describes a circle node whose list holds child CircleBean nodes, forming a tree. It has no
 * getters, so toString is its only view of the fields, and it prints the children through each
 * child's toString.
 */
package com.midatra.bean;

import java.io.Serializable;
import java.util.List;

public class CircleBean implements Serializable{

    private String fid ;
    private String fup ;
    private String name ;
    private String cityid ;
    private String type ;
    private String displayorder ;
    private String icon ;
    
    private List<CircleBean> list;

	@Override
	public String toString() {
		return "CircleBean [fid=" + fid + ", fup=" + fup + ", name=" + name
				+ ", cityid=" + cityid + ", type=" + type + ", displayorder="
				+ displayorder + ", list=" + list + "]";
	}

}
