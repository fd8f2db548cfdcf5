/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the help screen; it
 * holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the help screen.
 */
public class HelpScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the help screen";
    }

    /**
     * The label is the short title-cased screen name.
     */
    @Override
    public String getLabel()
    {
        return "Help";
    }
}
