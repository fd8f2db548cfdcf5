/*
 * Screen event for the edit gig delivery time step; its action calls it the deadline screen, while
 * the label reports it as Delivery Time.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class EditGigDeliveryTimeScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the edit gig delivery deadline screen";
    }

    @Override
    public String getLabel()
    {
        return "Edit Gig Delivery Time";
    }
}
