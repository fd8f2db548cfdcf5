/*
 * Gson model for an error body's "errors" object.
 */
package com.talrador.android.app.data.webservice;

import com.google.gson.annotations.SerializedName;

public class TalradorError {

    @SerializedName("errors")
    private Errors mError;

    // Helper methods for errors
    public boolean isBidderAlreadyAgent() {
        // True only when the first message equals the given text, ignoring case; any null step
        // yields false.
        return mError != null && mError.getErrorMessage() != null && mError.getErrorMessage().equalsIgnoreCase("already has bidder associated");
    }


}
