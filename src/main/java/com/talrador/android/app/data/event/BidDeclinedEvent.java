package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

/**
 * this event is posted when bid is declined by the agent
 */
public class BidDeclinedEvent extends GigNotificationEvent {
    /**
     * Adds nothing to GigNotificationEvent; only its type distinguishes it.
     */
    public BidDeclinedEvent(final int gigId, final TalradorNotification notification) {
        super(gigId, notification);
    }
}
