/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the sender FAQs screen;
 * it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the sender faqs screen.
 */
public class SenderFAQsScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the sender faqs screen";
    }

    /**
     * The label keeps "FAQs" capitalised, unlike the lowercase action.
     */
    @Override
    public String getLabel()
    {
        return "Sender FAQs";
    }
}
