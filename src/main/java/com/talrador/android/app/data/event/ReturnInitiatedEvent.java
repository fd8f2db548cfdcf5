/*
 * Gig notification event that forwards its gig id and TalradorNotification straight to the
 * GigNotificationEvent constructor and adds nothing else.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.notification.TalradorNotification;

public class ReturnInitiatedEvent extends GigNotificationEvent {
    public ReturnInitiatedEvent(int gigId, TalradorNotification notificationType) {
        super(gigId, notificationType);
    }
}
