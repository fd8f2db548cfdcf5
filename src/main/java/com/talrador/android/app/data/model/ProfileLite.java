/*
 * Base profile mapped by Gson and extended by the full and public profile types. It holds names,
 * avatar, phone, rating, badges and vehicles. Getters fill in defaults for missing JSON values: a
 * 0 rating, an empty badge list and a created vehicle list. The avatar getter picks between the
 * stored URL and a social avatar.
 */
package com.talrador.android.app.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.FacebookUtils;
import com.talrador.android.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfileLite implements Serializable {

	@SerializedName("id")
	protected Integer mId;
	@SerializedName("preferred_name")
	protected String mPreferredName;
	@SerializedName("first_name")
	protected String mFirstName;
	@SerializedName("last_name")
	protected String mLastName;
	@SerializedName("middle_name")
	protected String mMiddleName;
	@SerializedName("biography")
	protected String mBiography;
	@SerializedName("has_avatar")
	private Boolean mHasAvatar;
	@SerializedName("avatar_url")
	protected String mAvatarUrl;
	@SerializedName(value = "phone", alternate = "phone_number")
	protected String mPhoneNumber;
	@SerializedName("average_rating")
	protected Double mAverageRating;
	@SerializedName("rating_count")
	private Integer mRatingCount;
	@SerializedName("badges")
	protected List<Badge> mBadges;
	@SerializedName("vehicles")
	private List<Vehicle> mVehicles;
	@SerializedName("social_id")
	private String mSocialId;
	@SerializedName("social_type")
	private String mSocialTypeString;

	@SerializedName("email")
	private String mEmail;

	public Integer getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getPreferredName() {
		return mPreferredName;
	}

	public String getPreferredNameLite() {
		return mPreferredName == null ? null : mPreferredName.replace(".", "");
	}

	public void setPreferredName(String preferredName) {
		mPreferredName = preferredName;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		mFirstName = firstName;
	}

	public String getMiddleName() {
		return mMiddleName;
	}

	public void setMiddleName(String middleName) {
		mMiddleName = middleName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		mLastName = lastName;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getFirstNameLastInitial() {
		// First "Ann" and last "Baker" give "Ann B". An empty last name gives "Ann", because trim
		// removes the trailing space.
		String lastInitial = !TextUtils.isEmpty(mLastName) ? mLastName.substring(0, 1) : "";
		return (mFirstName + " " + lastInitial).trim();
	}

	public String getBiography() {
		return mBiography;
	}

	public String getFormattedBiography(Context context) {
		// Uses the stored biography first, then a placeholder with the first name, then a generic
		// placeholder.
		if (!TextUtils.isEmpty(mBiography)) {
			return mBiography;
		}

		String firstName = getFirstName();
		if (!TextUtils.isEmpty(firstName)) {
			return context.getString(R.string.profile_biography_placeholder_with_name, firstName);
		}

		return context.getString(R.string.profile_biography_placeholder);
	}

	public void setBiography(String biography) {
		mBiography = biography;
	}

	public String getAvatarUrl() {
		boolean isUrlValid = !TextUtils.isEmpty(mAvatarUrl);
		// Any URL containing "default_avatar" is treated like a missing avatar, so the social
		// avatar can take its place.
		boolean isDefaultAvatar = isUrlValid && mAvatarUrl.contains("default_avatar");
		boolean isSocialProfile = getSocialRegistrationType() == SocialRegistrationType.FACEBOOK && !TextUtils.isEmpty(mSocialId);

		// The stored URL is used when it is real. Otherwise, a FACEBOOK social type with a
		// non-empty social id builds the social avatar URL from that id. Failing both, the raw
		// value is returned, which may be null, empty or the default image.
		if (isUrlValid && !isDefaultAvatar) {
			return mAvatarUrl;
		} else if (isSocialProfile) {
			return FacebookUtils.getAvatarUrl(mSocialId);
		}

		// default profile picture
		return mAvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		// Keeps the has_avatar flag in step with the URL, so hasAvatar stays consistent after
		// local edits.
		mHasAvatar = !TextUtils.isEmpty(avatarUrl);
		mAvatarUrl = avatarUrl;
	}

	public boolean hasAvatar() {
		// Both the flag and a non-empty URL are needed, so a stale true flag with no URL still
		// reads as no avatar.
		return mHasAvatar != null && mHasAvatar && !TextUtils.isEmpty(mAvatarUrl);
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public double getRating() {
		return (mAverageRating != null) ? mAverageRating : 0.0;
	}

	public void setRating(double rating) {
		mAverageRating = rating;
	}

	public int getRatingCount() {
		return (mRatingCount == null) ? 0 : mRatingCount;
	}

	public void setRatingCount(Integer ratingCount) {
		mRatingCount = ratingCount;
	}

	public SocialRegistrationType getSocialRegistrationType() {
		// Returns null both when no social type was sent and when the string matches no constant's
		// API string.
		if (TextUtils.isEmpty(mSocialTypeString)) {
			return null;
		}
		for (SocialRegistrationType regType : SocialRegistrationType.values()) {
			if (mSocialTypeString.equals(regType.getTalradorApiString())) {
				return regType;
			}
		}
		return null;
	}

	public List<Badge> getBadges() {
		// The empty list is not stored, so anything added to it is lost. Use setBadges to attach
		// badges.
		return mBadges == null ? new ArrayList<Badge>() : mBadges;
	}

	protected void setBadges(List<Badge> badges) {
		mBadges = badges;
	}

	private void addVehicle(Vehicle vehicle) {
		if (mVehicles == null) {
			mVehicles = new ArrayList<Vehicle>();
		}
		mVehicles.add(vehicle);
	}

	public void setVehicles(List<Vehicle> vehicles) {
		this.mVehicles = vehicles;
	}

	public void addOrUpdateVehicle(Vehicle vehicle) {
		// getVehicles creates the list if needed, so mVehicles is non-null inside this loop. The
		// loop breaks right after remove to stop iterating over a list that has just changed.
		for (Vehicle v : getVehicles()) {
			if (vehicle.getId() == v.getId()) {
				mVehicles.remove(v);
				break;
			}
		}
		// An existing vehicle with the same id is removed and the new one appended, so an update
		// moves it to the end of the list.
		addVehicle(vehicle);
	}

	public List<Vehicle> getVehicles() {
		if (mVehicles == null) {
			mVehicles = new ArrayList<Vehicle>();
		}
		return mVehicles;
	}

	public boolean hasVehicle() {
		// Reads the field directly, so asking does not create an empty list.
		return (mVehicles != null && mVehicles.size() > 0);
	}

}
