/*
 * Fixed get-an-estimate tap event in the inherited find gigs category, with label get_estimate and
 * value 0.
 */
package com.talrador.android.app.data.event.analytics.findgigs;

public class GetEstimateAnalyticEvent extends FindGigsAnalyticEvent {

    @Override
    public String getAction() {
        return "user taps get an estimate ";
    }

    @Override
    public String getLabel() {
        return "get_estimate";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
