/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the manager registration
 * payment screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.roadieregistration;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the manager registration payment screen.
 */
public class ManagerRegistrationPaymentScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the manager registration payment screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Manager Registration Payment";
    }
}
