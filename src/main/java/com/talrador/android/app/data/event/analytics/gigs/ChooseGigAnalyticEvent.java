/*
 * Fixed choose-this-gig tap event in the inherited gigs category; its label is gig_bid and its
 * value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class ChooseGigAnalyticEvent extends GigAnalyticEvent {
    @Override
    public String getAction() {
        return "user taps choose this gig";
    }

    @Override
    public String getLabel() {
        return "gig_bid";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
