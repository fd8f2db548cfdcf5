package com.talrador.android.app.data.event;

/**
 * The event indicating the SsoToken has been retrieved successfully.
 */
public class LoadSsoSuccessEvent extends TalradorEvent {

    /**
     * The token is held as given; no null or empty check is made.
     */
    private String mToken;

    public LoadSsoSuccessEvent(String token) {

        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
