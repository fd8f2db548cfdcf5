package com.talrador.android.app.data.model;

import java.io.Serializable;

/**
 * A profile loaded from a social network login, with the access token that signs the user in.
 * Serializable so it can travel as an Intent extra.
 */
public class SocialNetworkProfile implements Serializable {

    private String mId;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mAccessToken;
    private SocialRegistrationType mType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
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

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public SocialRegistrationType getType() {
        return mType;
    }

    public void setType(SocialRegistrationType type) {
        mType = type;
    }
}
