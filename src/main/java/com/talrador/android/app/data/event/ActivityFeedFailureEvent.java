/*
 * Failure event whose overridden getStatusCode returns its own field, which stays 0 unless a code
 * is given to the one-argument constructor.
 */
package com.talrador.android.app.data.event;

public class ActivityFeedFailureEvent extends TalradorFailureEvent {
    private int mStatusCode;

    public ActivityFeedFailureEvent() {
        new ActivityFeedFailureEvent(0);
    }

    public ActivityFeedFailureEvent(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

}
