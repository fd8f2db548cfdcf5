/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the Talrador FAQs
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the talrador faqs screen.
 */
public class TalradorFAQsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the talrador faqs screen";
    }

    /**
     * The label keeps "FAQs" capitalised, unlike the lowercase action.
     */
    @Override
    public String getLabel()
    {
        return "Talrador FAQs";
    }
}
