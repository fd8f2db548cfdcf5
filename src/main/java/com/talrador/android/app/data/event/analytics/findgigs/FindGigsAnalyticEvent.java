/*
 * Shared base that fixes the category to find gigs, leaving action, label and value to subclasses.
 */
package com.talrador.android.app.data.event.analytics.findgigs;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class FindGigsAnalyticEvent extends TalradorAnalyticEvent {

    @Override
    public String getCategory() {
        return "find gigs";
    }
}
