package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

/**
 * this event is posted when bid is accepted by the agent
 */
public class BidAcceptanceEvent extends GigNotificationEvent{
    /**
     * Adds nothing to GigNotificationEvent; only its type distinguishes it.
     */
    public BidAcceptanceEvent(final int gigId, final TalradorNotification notification) {
        super(gigId, notification);
    }
}
