/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the reviews screen; it
 * holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.profile;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the reviews screen.
 */
public class ReviewsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the reviews screen";
    }

    /**
     * The label is the short title-cased screen name.
     */
    @Override
    public String getLabel()
    {
        return "Reviews";
    }
}
