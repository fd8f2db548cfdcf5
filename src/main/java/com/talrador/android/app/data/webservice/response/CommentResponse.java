/*
 * Holds one batch of comments along with the server's separate "total_count" figure.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Comment;

import java.util.List;

public class CommentResponse {
    @SerializedName("comments")
    List<Comment> mComments;

    /**
     * Stays 0 when the reply has no "total_count", because Gson leaves an absent primitive at its
     * default.
     */
    @SerializedName("total_count")
    private int mTotalCount;

    public List<Comment> getComments() {
        return mComments;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
