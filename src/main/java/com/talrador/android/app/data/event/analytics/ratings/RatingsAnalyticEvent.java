/*
 * Abstract base that sets the "ratings" category for its subclasses, which supply the action,
 * label and value.
 */
package com.talrador.android.app.data.event.analytics.ratings;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class RatingsAnalyticEvent extends TalradorAnalyticEvent
{
    @Override
    public String getCategory()
    {
        return "ratings";
    }
}
