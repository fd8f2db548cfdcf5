/*
 * Email update body that nests the new email inside a user object, producing
 * {"user":{"email":...}}.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateEmailRequest implements Serializable {

    @SerializedName("user")
    protected User mUser;

    /**
     * The email is copied into the nested user as given; nothing checks its format.
     */
    public UpdateEmailRequest(final String pEmail) {
        super();
        mUser = new User();
        mUser.mEmail = pEmail;
    }

    private class User {

        @SerializedName("email")
        private String mEmail;

    }
}
