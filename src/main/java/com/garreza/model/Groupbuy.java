/*
 * Group-purchase record with two double price fields, a closing time and a status, read through
 * accessors and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move all thirteen fields in one shared order, so the received copy matches the sent
 * one field for field.
 */
package com.garreza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garreza.util.BeautyConstants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Groupbuy implements Parcelable {

	public String Guid;
	public String Projectname;
	public String Project_remark;
	public double Value;
	public String Shop_id;
	public double Groupvalue;
	public String CloseDatetime;
	public int Status;
	public String Createtime;
	public String Modifytime;
	public String Content;

	public String image_url;
	public String image_desc;

	public Groupbuy() {
	}

	/**
	 * Leaves every field at its default value; the argument is not stored.
	 */
	public Groupbuy(String name) {

	}

	public static Type getCollectionType() {
		return new TypeToken<ArrayList<Groupbuy>>() {
		}.getType();
	}

	public String getIconUrl() {
		return BeautyConstants.DOMAIN_IMAGE_URL + image_url;
	}

	public String getName() {
		return Projectname;
	}

	/**
	 * getCost returns Value and getGroup returns Groupvalue as raw doubles, with no rounding or
	 * formatting.
	 */
	public double getCost() {
		return Value;
	}

	public double getGroup() {
		return Groupvalue;
	}

	public String getTime() {
		return CloseDatetime;
	}

	/**
	 * Reads in the writeToParcel order; strings, doubles and an int interleave, so a type mismatch
	 * at any position shifts every later read.
	 */
	public Groupbuy(Parcel in) {
		Guid = in.readString();
		Projectname = in.readString();
		Project_remark = in.readString();
		Value = in.readDouble();
		Shop_id = in.readString();
		Groupvalue = in.readDouble();
		CloseDatetime = in.readString();
		Status = in.readInt();
		Createtime = in.readString();
		Modifytime = in.readString();
		Content = in.readString();
		image_url = in.readString();
		image_desc = in.readString();
	}

	public static final Creator<Groupbuy> CREATOR = new Creator<Groupbuy>() {
		@Override
		public Groupbuy createFromParcel(Parcel in) {
			return new Groupbuy(in);
		}

		@Override
		public Groupbuy[] newArray(int size) {
			return new Groupbuy[size];
		}
	};

	/**
	 * Zero because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Guid);
		dest.writeString(Projectname);
		dest.writeString(Project_remark);
		dest.writeDouble(Value);
		dest.writeString(Shop_id);
		dest.writeDouble(Groupvalue);
		dest.writeString(CloseDatetime);
		dest.writeInt(Status);
		dest.writeString(Createtime);
		dest.writeString(Modifytime);
		dest.writeString(Content);
		dest.writeString(image_url);
		dest.writeString(image_desc);
	}
}
