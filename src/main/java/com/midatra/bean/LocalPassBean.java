/*
 * Describes a local area node whose list holds child nodes of the same type. It has no getters, so
 * toString, which prints the children through List.toString, is its only view of the fields.
 */
package com.midatra.bean;

import java.io.Serializable;
import java.util.List;

public class LocalPassBean implements Serializable{

    private String lid ;
    
    private String name ;
    private String lup ;
    private String displayorder ;
    private String cityid ;
    
    private String status ; 
    private List<LocalPassBean> list;

	@Override
	public String toString() {
		return "LocalPassBean [lid=" + lid + ", name=" + name + ", lup=" + lup
				+ ", displayorder=" + displayorder + ", cityid=" + cityid
				+ ", status=" + status + ", list=" + list + "]";
	}


}
