/*
 * Describes the size filter screen to analytics with two constant strings and no per-instance
 * state.
 */
package com.talrador.android.app.data.event.analytics.screens.findgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the size filter screen.
 */
public class SizeFilterScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the size filter screen";
    }

    /**
     * The short title, while getAction gives the full sentence.
     */
    @Override
    public String getLabel()
    {
        return "Size Filter";
    }
}
