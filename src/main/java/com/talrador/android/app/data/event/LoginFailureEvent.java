/*
 * A login failure event that may name the social registration type involved.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.SocialRegistrationType;

public class LoginFailureEvent extends TalradorFailureEvent {
    private SocialRegistrationType mType;

    public LoginFailureEvent(SocialRegistrationType type) {

        mType = type;
    }

    /**
     * This constructor leaves the type null, so getType returns null for failures not tied to a
     * social registration type.
     */
    public LoginFailureEvent() {
        // do nothing
    }

    public SocialRegistrationType getType() {
        return mType;
    }
}
