/*
 * Fixed browse-gigs tap event in the find gigs category it inherits from FindGigsAnalyticEvent.
 */
package com.talrador.android.app.data.event.analytics.findgigs;

public class CreditsRedeemedBrowseGigsAnalyticEvent extends FindGigsAnalyticEvent {
    @Override
    public String getAction() {
        // The action text ends with a trailing space.
        return "user taps browse gigs ";
    }

    @Override
    public String getLabel() {
        return "browse_gigs";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
