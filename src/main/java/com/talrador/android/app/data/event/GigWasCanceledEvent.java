package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

/**
 * this event is posted when a gig is canceled
 */
public class GigWasCanceledEvent extends GigNotificationEvent {
    /**
     * Adds nothing to GigNotificationEvent; only its type distinguishes it.
     */
    public GigWasCanceledEvent(final int gigId, final TalradorNotification notification) {
        super(gigId, notification);
    }
}
