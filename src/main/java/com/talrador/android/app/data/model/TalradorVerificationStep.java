/*
 * Orders the verification steps by a zero-based index, 0 for BASIC_INFO through 4 for PHOTO, each
 * also carrying a display title.
 */
package com.talrador.android.app.data.model;

public enum TalradorVerificationStep {
    BASIC_INFO(0, "Basic Info"), DRIVING_INFO(1, "Driving Info"), BACKGROUND_CHECK(2, "Background Check"), BANK_INFO(3, "Bank Info"), PHOTO(4, "Photo");

    private int mIndex;
    private String mTitle;

    TalradorVerificationStep(int index, String title) {

        mIndex = index;
        mTitle = title;
    }

    public int getIndex() {
        return mIndex;
    }
}
