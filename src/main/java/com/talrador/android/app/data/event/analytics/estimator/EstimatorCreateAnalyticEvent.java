/*
 * Fixed event for the estimator's Create This Gig tap; it extends the base directly and sets
 * category create edit gigs, label estimator_create and value 0.
 */
package com.talrador.android.app.data.event.analytics.estimator;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class EstimatorCreateAnalyticEvent extends TalradorAnalyticEvent {

    @Override
    public String getCategory() {
        return "create edit gigs";
    }

    @Override
    public String getAction() {
        return "user taps Create This Gig";
    }

    @Override
    public String getLabel() {
        return "estimator_create";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
