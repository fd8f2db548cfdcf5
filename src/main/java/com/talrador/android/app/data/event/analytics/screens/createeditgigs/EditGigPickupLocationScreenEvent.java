/*
 * Screen event for showing the edit gig pickup location screen; only the action and label are set
 * here, and the base supplies the rest.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class EditGigPickupLocationScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the edit pickup gig location screen";
    }

    @Override
    public String getLabel()
    {
        return "Edit Gig Pickup Location";
    }
}
