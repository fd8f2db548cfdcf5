/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the login screen; it
 * holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.onboaring;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the login screen.
 */
public class LoginScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the login screen";
    }

    /**
     * The label is the short title-cased screen name.
     */
    @Override
    public String getLabel()
    {
        return "Login";
    }
}
