/*
 * Builds the sign-up body: a user object with names, email, password and phone number, plus an
 * optional social_registration object for sign-ups tied to a social network. The constructor
 * creates the user object, so setSocialRegistration can be called at any point after construction.
 * If it is never called, the social field stays null.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.SocialRegistrationType;

public class RegisterUserBody {

    @SerializedName("user")
    protected RegisterUser mUser;

    /**
     * Five Strings in the order first name, last name, email, password, phone; a swap still
     * compiles but sends the values under the wrong keys.
     */
    public RegisterUserBody(final String pFirstName, final String pLastName, final String pEmail,
            final String pPassword, final String pPhoneNumber) {
        super();
        mUser = new RegisterUser(pFirstName, pLastName, pEmail, pPassword, pPhoneNumber);
    }

    /**
     * Replaces any earlier social registration; passing null clears it.
     */
    public void setSocialRegistration(final RegisterUser.SocialRegistration pSocialRegistration) {
        mUser.mSocialRegistration = pSocialRegistration;
    }

    public static class RegisterUser {

        @SerializedName("social_registration")
        private SocialRegistration mSocialRegistration;
        @SerializedName("first_name")
        private String mFirstName;
        @SerializedName("last_name")
        private String mLastName;
        @SerializedName("email")
        private String mEmail;
        @SerializedName("password")
        private String mPassword;
        @SerializedName("phone_number")
        private String mPhoneNumber;

        public RegisterUser(final String pFirstName, final String pLastName, final String pEmail,
                final String pPassword, final String pPhoneNumber) {
            super();
            mFirstName = pFirstName;
            mLastName = pLastName;
            mEmail = pEmail;
            mPassword = pPassword;
            mPhoneNumber = pPhoneNumber;
        }

        public static class SocialRegistration {

            @SerializedName("type")
            private String mType;
            @SerializedName("social_id")
            private String mSocialId;

            /**
             * Converts the registration type to its API string at construction, so pType must be
             * non-null; the social id is stored as given.
             */
            public SocialRegistration(final SocialRegistrationType pType, final String pSocialId) {
                super();
                mType = pType.getTalradorApiString();
                mSocialId = pSocialId;
            }
        }
    }
}
