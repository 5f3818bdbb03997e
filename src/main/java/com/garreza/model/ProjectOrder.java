/*
 * Order record for a project held as public fields, with Groupvalue kept as a string where
 * Groupbuy uses a double, plus display fields for project, beautician and user names, a time and a
 * status text. getCollectionType supplies the Gson list type, and getIconUrl builds the full image
 * address from image_url.
 */
package com.garreza.model;

import com.garreza.util.BeautyConstants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProjectOrder {

	public String Guid;
	public String Projectname; // 项目名称
	public String Project_remark; // 项目简介
	public double Value; // 真实价格
	public String Shop_id; // 店铺id
	public String Groupvalue;
	public String CloseDatetime; // 关闭时间
	public int Status;
	public String Createtime;
	public String Modifytime;
	public String Content; // 详细信息

	public String image_url;
	public String image_desc;

	public String Project_name;
	public String Beautician_name;
	public String User_name;
	public String Time;
	public String StatuesText;

	public static Type getCollectionType() {
		return new TypeToken<ArrayList<ProjectOrder>>() {
		}.getType();
	}

	public String getIconUrl() {
		return BeautyConstants.DOMAIN_IMAGE_URL + image_url;
	}
}
