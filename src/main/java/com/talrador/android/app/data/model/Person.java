/*
 * Gson-mapped contact record whose kind decides which fields matter. Each of the three
 * constructors fills a different subset and fixes the kind: email, name and phone give AGENT,
 * notes and phone give ANONYMOUS, and a profile id alone gives PROFILE.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Person implements Serializable {

	@SerializedName("name")
	private String mName;
	@SerializedName("phone")
	private String mPhone;
	@SerializedName("email")
	private String mEmail;
	@SerializedName("notes")
	private String mNotes;
	@SerializedName("kind")
	private ContactType mKind;
	@SerializedName("profile_id")
	private Integer mProfileId;
	@SerializedName("avatar_url")
	private String mAvatarUrl;
	@SerializedName("social_id")
	private String mSocialId;
	@SerializedName("social_type")
	private String mSocialType;

	public enum ContactType {
		@SerializedName("profile")
		PROFILE,
		@SerializedName("agent")
		AGENT,
		@SerializedName("anonymous")
		ANONYMOUS;

		public boolean isProfile() {
			return this == PROFILE;
		}

		public boolean isAgent() {
			return this == AGENT;
		}

		public boolean isAnonymous() {
			return this == ANONYMOUS;
		}
	}

	public Person(String email, String name, String phone) {
		this.mEmail = email;
		this.mName = name;
		this.mPhone = phone;
		this.mKind = ContactType.AGENT;
	}

	public Person(String notes, String phone) {
		this.mNotes = notes;
		this.mPhone = phone;
		this.mKind = ContactType.ANONYMOUS;
	}

	public Person(int profileId) {
		this.mProfileId = profileId;
		this.mKind = ContactType.PROFILE;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getName() {
		return mName;
	}

	public String getPhone() {
		return mPhone;
	}

	public String getNotes() { return mNotes; }

	public boolean isSameAsProfileId(int profileId) {
		// The null check must come first, because comparing a null Integer with an int would unbox
		// it and throw.
		return (mProfileId != null && mProfileId == profileId);
	}

	public boolean hasId() {
		return mProfileId != null;
	}

	public Integer getProfileId() {
		// Returns -1 when no profile id was set or parsed; use hasId to tell that case apart from
		// a real id.
		return (mProfileId == null) ? -1 : mProfileId;
	}

	public String getAvatarUrl() {
		return mAvatarUrl;
	}

	/**
	 * A kind missing from the JSON leaves mKind null, so isProfile, isAgent and isAnonymous all
	 * return false rather than throwing.
	 */
	public boolean isProfile() {
		return (mKind != null && mKind.isProfile());
	}

	public boolean isAgent() {
		return (mKind != null && mKind.isAgent());
	}

	public boolean isAnonymous() {
		return (mKind != null && mKind.isAnonymous());
	}

	public void setProfileId(int id) {
		mProfileId = id;
	}
}
