/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the notifications
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.notifications;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the notifications screen.
 */
public class NotificationsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the notifications screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Notifications";
    }
}
