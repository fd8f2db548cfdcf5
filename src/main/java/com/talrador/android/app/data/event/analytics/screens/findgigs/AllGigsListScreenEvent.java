/*
 * Describes the all gigs list screen to analytics with two constant strings and no per-instance
 * state.
 */
package com.talrador.android.app.data.event.analytics.screens.findgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the all gigs list screen.
 */
public class AllGigsListScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the all gigs list screen";
    }

    /**
     * The short title, while getAction gives the full sentence.
     */
    @Override
    public String getLabel()
    {
        return "All Gigs List";
    }
}
