/*
 * Ratings event whose label and action both switch on whether the review has text, so one flag
 * picks one of two fixed pairs.
 */
package com.talrador.android.app.data.event.analytics.ratings;

public class SubmitStarRateAnalyticEvent extends RatingsAnalyticEvent
{
    /**
     * Read by both getLabel and getAction: true gives review_body_has_content with the typing
     * action, and false gives rate_review with the submit action.
     */
    private boolean mHasText;

    public SubmitStarRateAnalyticEvent(boolean hasText)
    {
        mHasText = hasText;
    }

    @Override
    public String getLabel()
    {
        if (mHasText)
        {
            return "review_body_has_content";
        }
        else
        {
            return "rate_review";
        }
    }

    @Override
    public String getAction()
    {
        if (mHasText)
        {
            return "user types in review field";
        }
        else
        {
            return "user taps submit";
        }
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
