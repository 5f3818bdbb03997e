/*
 * Label and image address pair set once by the two-argument constructor and never changed, since
 * there are no setters; the empty constructor leaves both null.
 */
package com.garreza.model;

public class Project {

	private String lable;

	private String imageUrl;

	public Project() {

	}

	public String getLable() {
		return lable;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Project(String lable, String imageUrl) {
		this.lable = lable;
		this.imageUrl = imageUrl;
	}
}
