/*
 * Wraps a single comment string so Gson sends it under the text key, unchanged, with no trimming
 * or length check.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentBody implements Serializable {

    @SerializedName("text")
    private String mText;

    public CommentBody(final String pText) {
        super();
        mText = pText;
    }
}
