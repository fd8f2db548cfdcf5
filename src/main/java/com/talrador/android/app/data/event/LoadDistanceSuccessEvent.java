package com.talrador.android.app.data.event;

/**
 * Carries the distance text, ready to show.
 */
public class LoadDistanceSuccessEvent extends TalradorEvent {

    private String mDistance;

    public LoadDistanceSuccessEvent(String distance) {
        mDistance = distance;
    }

    public String getDistance() {
        return mDistance;
    }
}
