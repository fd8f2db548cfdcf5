/*
 * Describes the cha ching screen to analytics with two constant strings and no per-instance state.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the cha ching screen.
 */
public class ChaChingScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the cha ching screen";
    }

    /**
     * The short title, while getAction gives the full sentence.
     */
    @Override
    public String getLabel()
    {
        return "Cha Ching";
    }
}
