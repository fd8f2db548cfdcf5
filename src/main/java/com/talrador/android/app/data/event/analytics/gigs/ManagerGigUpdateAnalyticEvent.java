/*
 * Fixed update tap event in the inherited gigs category, with label gig_updated and value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class ManagerGigUpdateAnalyticEvent extends GigAnalyticEvent {
    @Override
    public String getAction() {
        return "user taps update";
    }

    @Override
    public String getLabel() {
        return "gig_updated";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
