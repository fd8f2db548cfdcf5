/*
 * Screen event for showing the create gig detail screen; the label reports it as Item Details, and
 * the category and value come from the base.
 */
package com.talrador.android.app.data.event.analytics.screens.createeditgigs;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

public class CreateGigDetailScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the create gig detail screen";
    }

    @Override
    public String getLabel()
    {
        return "Create Gig Item Details";
    }
}
