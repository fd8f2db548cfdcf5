/*
 * Fixed add-insurance tap event that extends the base directly, with category create edit gigs,
 * the same string EstimatorCreateAnalyticEvent reports, label add_insurance and value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class AddInsuranceAnalyticEvent extends TalradorAnalyticEvent {
    @Override
    public String getCategory() {
        return "create edit gigs";
    }

    @Override
    public String getAction() {
        return "user taps add insurance";
    }

    @Override
    public String getLabel() {
        return "add_insurance";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
