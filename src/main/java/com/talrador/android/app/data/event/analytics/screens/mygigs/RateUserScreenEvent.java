/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the rate user screen; it
 * holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.mygigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the rate user screen.
 */
public class RateUserScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the rate user screen";
    }

    /**
     * The label is the title-cased screen name, while the action is lowercase.
     */
    @Override
    public String getLabel()
    {
        return "Rate User";
    }
}
