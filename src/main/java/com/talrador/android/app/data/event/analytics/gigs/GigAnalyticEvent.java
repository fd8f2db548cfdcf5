/*
 * Shared base that sets the category to gigs; subclasses supply the action, label and value.
 */
package com.talrador.android.app.data.event.analytics.gigs;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class GigAnalyticEvent extends TalradorAnalyticEvent {

    @Override
    public String getCategory() {
        return "gigs";
    }
}
