/*
 * Pairs each registration type with the lowercase API string it maps to, returned by
 * getTalradorApiString.
 */
package com.talrador.android.app.data.model;

public enum SocialRegistrationType {
    FACEBOOK("facebook"), REGULAR("regular");

    private String mTalradorApiString;

    SocialRegistrationType(String talradorApiString) {
        mTalradorApiString = talradorApiString;
    }

    public String getTalradorApiString() {
        return mTalradorApiString;
    }
}
