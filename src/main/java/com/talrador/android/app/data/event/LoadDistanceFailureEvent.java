package com.talrador.android.app.data.event;

public class LoadDistanceFailureEvent extends TalradorFailureEvent {

    private String mMessage;

    /**
     * Message is kept as passed, so it may be null.
     */
    public LoadDistanceFailureEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
