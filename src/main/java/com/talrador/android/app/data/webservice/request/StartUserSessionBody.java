/*
 * Login body with two shapes: an email and password, or a social profile whose values fill all
 * four keys.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.SocialNetworkProfile;

public class StartUserSessionBody {

	@SerializedName("email") protected String mEmail;
	@SerializedName("password") protected String mPassword;
	@SerializedName("type") protected String mType;
	@SerializedName("social_id") protected String mSocialId;

	/**
	 * Leaves type and social_id null for a plain email login.
	 */
	public StartUserSessionBody(String pEmail, String pPassword) {

		mEmail = pEmail;
		mPassword = pPassword;
	}

	public StartUserSessionBody(SocialNetworkProfile pSocialNetworkProfile) {

		mEmail = pSocialNetworkProfile.getEmail();
		// For a social login, the profile's access token is sent in the password field.
		mPassword = pSocialNetworkProfile.getAccessToken();
		mType = pSocialNetworkProfile.getType().getTalradorApiString();
		mSocialId = pSocialNetworkProfile.getId();
	}
}
