/*
 * A failure event naming the social registration type whose profile load failed. The final field
 * fixes the type at construction.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.SocialRegistrationType;

public class LoadSocialProfileFailureEvent extends TalradorFailureEvent {
    private final SocialRegistrationType mType;

    public LoadSocialProfileFailureEvent(SocialRegistrationType type) {

        mType = type;
    }

    public SocialRegistrationType getType() {
        return mType;
    }
}
