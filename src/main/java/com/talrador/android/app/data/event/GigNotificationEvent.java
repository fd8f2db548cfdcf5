package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

/**
 * Base of the events raised by a push notification about one gig; carries the notification so
 * the screen that handles it can remove it.
 */
public class GigNotificationEvent extends GigRelatedSuccessEvent {

    private TalradorNotification mTalradorNotification;

    public GigNotificationEvent(int gigId, TalradorNotification talradorNotification) {
        super(gigId);
        mTalradorNotification = talradorNotification;
    }

    public TalradorNotification getTalradorNotification() {
        return mTalradorNotification;
    }
}
