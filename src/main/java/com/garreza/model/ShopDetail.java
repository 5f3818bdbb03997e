/*
 * Shop record whose public fields hold contact, location, keyword and image data, also reused as a
 * label, content and kind row through the three-argument constructor. getDistance prefers a
 * positive distance already stored and otherwise measures from the app's current location to the
 * shop's Pointy and Pointx. getKeys splits Keyword on spaces, falls back to OtherName, and returns
 * null when both are empty.
 */
package com.garreza.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.garreza.util.BeautyConstants;
import com.google.gson.reflect.TypeToken;
import com.group.beauty.BeautyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShopDetail {

	public String Guid;

	public String Shop_id;

	public String image_url;

	public String image_desc;

	public String Mobilephone;

	public String Createtime;

	public String OtherName;

	public String Shopname;

	public String Phone;

	public int Withtype;

	public String Modifytime;

	public double Pointy;

	public double Pointx;

	public String Address;

	public String Smallurl;

	public String Brief;

	public String Keyword = "";

	public String[] image_urls;

	public String[] image_descs;

	public String Distance;

	public String content;

	public int type;

	public ShopDetail() {

	}

	public ShopDetail(String lable, String content, int type) {
		this.Shopname = lable;
		this.content = content;
		this.type = type;
	}

	public static Type getCollectionType() {
		return new TypeToken<ArrayList<ShopDetail>>() {
		}.getType();
	}

	/**
	 * Distance is parsed whenever it is non-null, so a non-numeric string throws
	 * NumberFormatException, and zero or less triggers the measurement. The fallback floors the
	 * measured value, e.g. 1234.7 becomes "1234.0" because String.valueOf keeps the decimal; only
	 * an exact zero becomes "0".
	 */
	public String getDistance() {
		String distance = "0";
		if (Distance != null && Double.parseDouble(Distance) > 0) {
			distance = Distance;
		} else {
			LatLng llA = new LatLng(BeautyApplication.location.lat, BeautyApplication.location.lng);
			LatLng llB = new LatLng(Pointy, Pointx);
			double distanced = DistanceUtil.getDistance(llA, llB);
			distanced = Math.floor(distanced);
			distance = distanced == 0 ? String.valueOf(0) : String
					.valueOf(distanced);
		}
		return distance;
	}

	/**
	 * Keyword starts as an empty string, so OtherName is used unless a value is assigned; "a b"
	 * gives two keys, while "a  b" with two spaces gives an empty key between them.
	 */
	public String[] getKeys() {
		if (Keyword != null && !Keyword.equals("")) {
			return Keyword.split(" ");
		} else if (OtherName != null && !OtherName.equals("")) {
			return new String[] { OtherName };
		}
		return null;
	}

	public String getImageUrl() {
		return BeautyConstants.DOMAIN_IMAGE_URL + image_url;
	}

	public String getLable() {
		return Shopname;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

}
