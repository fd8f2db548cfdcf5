/*
 * Fixed submit-offer tap event that sits in the gigs package but extends the base directly,
 * reporting category find gigs, label gig_bid_completed and value 0.
 */
package com.talrador.android.app.data.event.analytics.gigs;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class SubmitOfferAnalyticEvent extends TalradorAnalyticEvent {
    @Override
    public String getCategory() {
        return "find gigs";
    }

    @Override
    public String getAction() {
        return "user taps submit offer";
    }

    @Override
    public String getLabel() {
        return "gig_bid_completed";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
