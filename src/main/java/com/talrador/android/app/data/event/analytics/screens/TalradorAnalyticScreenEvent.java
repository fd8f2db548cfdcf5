/*
 * Abstract base for screen-view events that flags itself as a screen event and returns a null
 * category and a zero value, leaving the action and label to subclasses.
 */
package com.talrador.android.app.data.event.analytics.screens;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class TalradorAnalyticScreenEvent extends TalradorAnalyticEvent
{
    @Override
    public String getCategory()
    {
        return null;
    }

    @Override
    public long getValue()
    {
        return 0;
    }

    @Override
    public boolean isScreenEvent()
    {
        return true;
    }
}
