/*
 * Holds the notification preference that was created, set once in the constructor.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.NotificationPreference;

public class PreferenceCreateSuccessEvent extends TalradorEvent {
    private NotificationPreference mNotificationPreference;

    public PreferenceCreateSuccessEvent(NotificationPreference notificationPreference) {

        mNotificationPreference = notificationPreference;
    }
}
