/*
 * Passes a gig id and its notification unchanged to GigNotificationEvent, adding nothing of its
 * own.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

public class ActiveGigNotificationEvent extends GigNotificationEvent {
    public ActiveGigNotificationEvent(final int gigId, final TalradorNotification notification) {
        super(gigId, notification);
    }
}
