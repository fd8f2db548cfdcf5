/*
 * Fixed ratings event for closing the star-rating screen; its category comes from
 * RatingsAnalyticEvent and its value is always zero.
 */
package com.talrador.android.app.data.event.analytics.ratings;

public class CloseRateStarScreenAnalyticEvent extends RatingsAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps close";
    }

    @Override
    public String getLabel()
    {
        return "rate_review_closed";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
