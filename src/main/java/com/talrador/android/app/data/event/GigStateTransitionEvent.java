package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

/**
 * this event is posted when a gig moves to another state
 */
public class GigStateTransitionEvent extends GigNotificationEvent {
    /**
     * Adds nothing to GigNotificationEvent; only its type distinguishes it.
     */
    public GigStateTransitionEvent(final int gigId, final TalradorNotification notification) {
        super(gigId, notification);
    }
}
