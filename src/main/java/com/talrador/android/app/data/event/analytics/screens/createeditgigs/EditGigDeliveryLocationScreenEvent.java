/*
 * Screen event for showing the edit gig delivery location screen; the label names the screen, and
 * the null category and zero value come from the base.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class EditGigDeliveryLocationScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the edit gig delivery location screen";
    }

    @Override
    public String getLabel()
    {
        return "Edit Gig Delivery Location";
    }
}
