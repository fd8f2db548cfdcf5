/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the manager gig detail
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.mygigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the manager gig detail screen.
 */
public class ManagerGigDetailScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the manager gig detail screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Manager Gig Detail";
    }
}
