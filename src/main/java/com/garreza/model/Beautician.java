/*
 * Plain data record for a beautician whose accessors present fields under other names: getName
 * returns Label, getJob returns Name and getKeywords returns Projectnames, while getIconUrl
 * prefixes image_url with the image base address.
 */
package com.garreza.model;

import com.garreza.util.BeautyConstants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Beautician {

	public String Guid;
	public String Name;
	public String Specialty;
	public String Shopid;
	public String Label;
	public String[] Projectnames;
	public String Pri;
	public String image_descs;
	public String Headurl;
	public String image_url;
	public String image_desc;
	private ArrayList<String> keywords;

	public static Type getCollectionType() {
		return new TypeToken<ArrayList<Beautician>>() {
		}.getType();
	}

	public Beautician() {
	}

	/**
	 * Fills keywords with three copies of one fixed string; the argument and every other field are
	 * left untouched.
	 */
	public Beautician(String name) {
		keywords = new ArrayList<String>();
		for (int i = 0; i < 3; ++i) {
			keywords.add("美白");
		}
	}

	public String getIconUrl() {
		return BeautyConstants.DOMAIN_IMAGE_URL + image_url;
	}

	public String getName() {
		return Label;
	}

	public String getJob() {
		return Name;
	}

	public String[] getKeywords() {
		return Projectnames;
	}
}
