/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the my gigs screen; it
 * holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.mygigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the my gigs screen.
 */
public class MyGigsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the my gigs screen";
    }

    /**
     * The label is the short title-cased screen name.
     */
    @Override
    public String getLabel()
    {
        return "My Gigs";
    }
}
