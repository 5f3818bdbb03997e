/*
 * Pairs a label with an editable value and an integer kind; the two-argument constructor starts
 * the value at a fixed prompt text that setContext later replaces.
 */
package com.garreza.model;

public class OrderDetail {

	private String lable;

	private String context;

	private int type;

	public OrderDetail(String lable, int type) {
		this.lable = lable;
		this.context = "请填写";
		this.type = type;
	}

	/**
	 * Leaves the label and value null and the kind zero.
	 */
	public OrderDetail() {
	}

	public String getLable() {
		return lable;
	}

	public String getContext() {
		return context;
	}

	public int getType() {
		return type;
	}

	public void setContext(String context) {
		this.context = context;
	}

}
