package com.talrador.android.app.data.model;

/**
 * A first and last name pair, as split by TalradorNameUtils.
 */
public class TalradorName {

    private String mFirstName;
    private String mLastName;

    public TalradorName(String firstName, String lastName) {
        mFirstName = firstName;
        mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }
}
