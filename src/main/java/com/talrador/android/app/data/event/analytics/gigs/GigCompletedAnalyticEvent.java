/*
 * Gig completion event whose action names the role given at construction; it overrides the
 * inherited gigs category with my gigs.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class GigCompletedAnalyticEvent extends GigAnalyticEvent {

    private String mRole;

    public GigCompletedAnalyticEvent(String role) {
        mRole = role;
    }

    @Override
    public String getCategory() {
        return "my gigs";
    }

    @Override
    public String getAction() {
        // A null role yields an empty action.
        return mRole != null ? "gig has been completed for " + mRole : "";
    }

    @Override
    public String getLabel() {
        return "gig_completed";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
