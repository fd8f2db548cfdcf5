/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the promotions screen;
 * it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the promotions screen.
 */
public class PromotionsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the promotions screen";
    }

    /**
     * The label is the title-cased screen name, while the action is lowercase.
     */
    @Override
    public String getLabel()
    {
        return "Promotions";
    }
}
