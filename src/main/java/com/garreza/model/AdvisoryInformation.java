/*
 * Holds one advisory item as public fields, exposes a Gson collection type for lists of it, and
 * carries a subset of it between Android components as a Parcelable. Only eight fields cross the
 * parcel boundary: writeToParcel writes them and the Parcel constructor reads them back in the
 * same order. The remaining fields arrive null or zero on the receiving side. getImageUrl joins
 * the stored image path to the shared image base address.
 */
package com.garreza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garreza.util.BeautyConstants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AdvisoryInformation implements Parcelable {

	public String Guid;
	public String Title;
	public int Pri;
	public String WithType;
	public String BaseTypeguid;
	public String Typename;
	public int Top;
	public String Brief;
	public String Content;
	public String OtherName;
	public int isHot;
	public String Shopid;
	public String Shopname;
	public String Createtime;
	public String Modifytime;

	public String Shop_id;

	private String image_url;
	public String image_desc;

	public AdvisoryInformation() {
	}

	public AdvisoryInformation(String lable, String imageUrl) {
		this.Title = lable;
		this.image_url = imageUrl;
	}

	/**
	 * Prefixes the relative path with DOMAIN_IMAGE_URL; when image_url is null, string
	 * concatenation makes the result end in the text null rather than returning null.
	 */
	public String getImageUrl() {
		return BeautyConstants.DOMAIN_IMAGE_URL + image_url;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, including image_url twice, so
	 * any added, removed or reordered field must change in both methods together.
	 */
	public AdvisoryInformation(Parcel in) {
		Title = in.readString();
		image_url = in.readString();
		Guid = in.readString();
		OtherName = in.readString();
		image_url = in.readString();
		Content = in.readString();
		Brief = in.readString();
		isHot = in.readInt();
	}

	public static final Creator<AdvisoryInformation> CREATOR = new Creator<AdvisoryInformation>() {
		@Override
		public AdvisoryInformation createFromParcel(Parcel in) {
			return new AdvisoryInformation(in);
		}

		@Override
		public AdvisoryInformation[] newArray(int size) {
			return new AdvisoryInformation[size];
		}
	};

	/**
	 * Returns the reflected type of ArrayList<AdvisoryInformation>; a plain class literal would
	 * lose the element type to erasure.
	 */
	public static Type getCollectionType() {
		return new TypeToken<ArrayList<AdvisoryInformation>>() {
		}.getType();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Title);
		dest.writeString(image_url);
		dest.writeString(Guid);
		dest.writeString(OtherName);
		dest.writeString(image_url);
		dest.writeString(Content);
		dest.writeString(Brief);
		dest.writeInt(isHot);
	}
}
