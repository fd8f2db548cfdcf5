/*
 * Screen event for showing the create gig delivery location screen; the label names the screen,
 * and the null category and zero value come from the base.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class CreateGigDeliveryLocationScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the create gig delivery location screen";
    }

    @Override
    public String getLabel()
    {
        return "Create Gig Delivery Location";
    }
}
