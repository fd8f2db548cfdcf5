/*
 * Fixed post tap event in the inherited gigs category, with label gig_created and value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class PostGigAnalyticEvent extends GigAnalyticEvent {

    @Override
    public String getAction() {
        return "user taps post";
    }

    @Override
    public String getLabel() {
        return "gig_created";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
