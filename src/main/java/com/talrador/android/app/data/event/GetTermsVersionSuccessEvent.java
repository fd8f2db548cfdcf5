package com.talrador.android.app.data.event;

/**
 * Carries the version of the terms the user has accepted.
 */
public class GetTermsVersionSuccessEvent extends TalradorEvent {

    private float mVersion;

    public GetTermsVersionSuccessEvent(float version) {
        mVersion = version;
    }

    public float getVersion() {
        return mVersion;
    }
}
