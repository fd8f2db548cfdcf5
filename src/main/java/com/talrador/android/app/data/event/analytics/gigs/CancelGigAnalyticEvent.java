/*
 * Fixed cancel-gig tap event in the inherited gigs category, with label cancel_gig and value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class CancelGigAnalyticEvent extends GigAnalyticEvent {
    @Override
    public String getAction() {
        return "user taps cancel gig";
    }

    @Override
    public String getLabel() {
        return "cancel_gig";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
