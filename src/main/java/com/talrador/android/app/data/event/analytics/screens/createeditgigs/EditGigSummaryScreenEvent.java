/*
 * Screen event for the edit gig summary step, which both its action and label report as the
 * estimate screen; the category and value come from the base.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class EditGigSummaryScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the edit gig estimate screen";
    }

    @Override
    public String getLabel()
    {
        return "Edit Gig Estimate";
    }
}
