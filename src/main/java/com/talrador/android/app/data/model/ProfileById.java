/*
 * Public profile of another member as returned by the server. It is converted into a full Profile
 * so shared screens handle one type.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class ProfileById extends ProfileLite implements Serializable {

	@SerializedName("member_since")
	protected DateTime mMemberSince;
	/**
	 * A primitive, so it reads as false when the JSON omits it.
	 */
	@SerializedName("verified_talrador")
	protected boolean mVerifiedTalrador;
	@SerializedName("badge_ids")
	protected List<Integer> mBadgeIds;
	@SerializedName("preferred_address")
	private ProfileAddress mPreferredAddress;
	@SerializedName("last_rating")
	private Rating mLastRating;

	/**
	 * Copies this public-profile response into a Profile so callers can use one type.
	 * verified_talrador becomes the talrador flag, but Profile.isTalrador still also requires an avatar.
	 */
	public Profile getProfile() {
		Profile profile = new Profile();
		// The setters store references, so lists such as badges, badge ids and vehicles are shared
		// with the new Profile, not duplicated.
		profile.setId(getId());
		profile.setPreferredName(getPreferredName());
		profile.setFirstName(getFirstName());
		profile.setLastName(getLastName());
		profile.setBiography(getBiography());
		profile.setRating(getRating());
		// The URL is passed through getAvatarUrl, so the copy may hold the resolved social avatar
		// URL. setAvatarUrl then recomputes has_avatar from whether that URL is empty.
		profile.setAvatarUrl(getAvatarUrl());
		profile.setPhoneNumber(getPhoneNumber());
		profile.setRatingCount(getRatingCount());
		profile.setVehicles(getVehicles());
		profile.setBadgeIds(mBadgeIds);
		profile.setTalrador(mVerifiedTalrador);
		profile.setPreferredAddress(mPreferredAddress);
		profile.setLastRating(mLastRating);
		profile.setBadges(mBadges);
		return profile;
	}

}
