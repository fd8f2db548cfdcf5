/*
 * Fixed push event for a user tapping a notification; every getter returns a constant, so an
 * instance carries no state and one can be reused.
 */
package com.talrador.android.app.data.event.analytics.push;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class BasicUserEngagementAnalyticEvent extends TalradorAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps notification";
    }

    @Override
    public String getCategory()
    {
        return "push";
    }

    @Override
    public String getLabel()
    {
        return "basic_push_create";
    }

    @Override
    public long getValue()
    {
        // The value is always zero for this event.
        return 0;
    }
}
