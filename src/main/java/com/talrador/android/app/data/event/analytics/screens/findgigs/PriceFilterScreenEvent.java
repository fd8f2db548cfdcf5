/*
 * Describes the price filter screen to analytics with two constant strings and no per-instance
 * state.
 */
package com.talrador.android.app.data.event.analytics.screens.findgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the price filter screen.
 */
public class PriceFilterScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the price filter screen";
    }

    /**
     * The short title, while getAction gives the full sentence.
     */
    @Override
    public String getLabel()
    {
        return "Price Filter";
    }
}
