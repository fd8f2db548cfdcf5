/*
 * Gson-mapped record for one image attached to a package: an id, a location URL and a kind of
 * image.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageImage implements Serializable {

	public enum PackageImageType {
		/**
		 * The JSON value "publish" maps to the GIG constant, so the wire name and the constant
		 * name differ.
		 */
		@SerializedName("publish")
		GIG,
		@SerializedName("pickup")
		PICKUP,
		@SerializedName("delivery")
		DELIVERY,
		@SerializedName("expense")
		EXPENSE,
		@SerializedName("signature")
		SIGNATURE

	}

	public PackageImage() {
	}

	/**
	 * Images built locally this way are always typed GIG.
	 */
	public PackageImage(int id, String url) {
		mId = id;
		mLocation = url;
		mType = PackageImageType.GIG;
	}

	@SerializedName("id")
	protected int mId;

	/**
	 * Gson reads this from either "location" or "url", and always writes it back as "location".
	 */
	@SerializedName(alternate = "url", value = "location")
	protected String mLocation;

	@SerializedName("type")
	protected PackageImageType mType;

	public int getId() {
		return mId;
	}

	public String getLocation() {
		return mLocation;
	}

	public PackageImageType getType() {
		return mType;
	}

}
