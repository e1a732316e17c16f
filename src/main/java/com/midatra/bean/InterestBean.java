/*
 * Holds an interest option with an id and a name, and a select flag that starts false and is
 * changed through setSelect.
 */
package com.midatra.bean;

import java.io.Serializable;

public class InterestBean implements Serializable {

	private String id;

	private String interestname;

	private String items;

	private boolean select = false;

	public String getInterestname() {
		return interestname;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getId() {
		return id;
	}

	public boolean getSelect() {
		return select;
	}

}
