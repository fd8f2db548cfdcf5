/*
 * Turns a Retrofit error into failure details: its message becomes the description, and the
 * response status is copied only when a response exists.
 */
package com.talrador.android.app.data.event;

import retrofit.RetrofitError;

public class CommentPostFailedEvent extends TalradorFailureEvent {
    public CommentPostFailedEvent(RetrofitError e) {
        super();
        mErrorDescription = e.getMessage();
        if (e.getResponse() != null) {
            mStatusCode = e.getResponse().getStatus();
        }
    }
}
