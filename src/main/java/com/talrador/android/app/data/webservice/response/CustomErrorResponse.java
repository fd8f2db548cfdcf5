package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomErrorResponse {

    @SerializedName("errors")
    private List<String> mEerrors;

    /**
     * Returns an empty string, never null, when the "errors" list is missing or empty.
     */
    public String getEerror() {
        if (mEerrors == null || mEerrors.isEmpty()) {
            return "";
        }
        //only the first error from the list is returned
        return mEerrors.get(0);
    }
}
