/*
 * Gson-mapped promotion offer with display text, an image, a status and a gig template id. It is
 * tied to one or more metro areas, each given as a center point and a radius.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {

	@SerializedName("id")
	protected int mId;
	@SerializedName("title")
	protected String mTitle;
	@SerializedName("description")
	protected String mDescription;
	@SerializedName("image_url")
	protected String mImageUrl;
	@SerializedName("status")
	protected String mStatus;
	@SerializedName("gig_template_id")
	protected int mGigTemplateId;
	@SerializedName("metros")
	protected List<Metro> mMetros;


	public int getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getStatus() {
		return mStatus;
	}

	public int getGigTemplateId() {
		return mGigTemplateId;
	}

	public Metro getMetro() {
		// Returns null for a missing or empty metros list. Otherwise it returns the first entry
		// and ignores the rest.
		if (mMetros == null || mMetros.isEmpty()) {
			return null;
		}
		return mMetros.get(0);
	}


	/**
	 * A non-static inner class, so each Metro instance is bound to an enclosing Promotion.
	 */
	public class Metro implements Serializable {

		@SerializedName("id")
		protected int mId;
		@SerializedName("name")
		protected String mName;
		@SerializedName("latitude")
		protected double mLatitude;
		@SerializedName("longitude")
		protected double mLongitude;
		/**
		 * An int, unlike the double coordinates, so any fractional radius in the JSON would not
		 * fit this field.
		 */
		@SerializedName("radius")
		protected int mRadius;

		public double getLatitude() {
			return mLatitude;
		}

		public double getLongitude() {
			return mLongitude;
		}

		public int getRadius() {
			return mRadius;
		}

	}


}
