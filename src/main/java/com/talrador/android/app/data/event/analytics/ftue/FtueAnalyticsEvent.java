/*
 * Shared base that sets the category to ftue; subclasses supply the action, label and value.
 */
package com.talrador.android.app.data.event.analytics.ftue;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class FtueAnalyticsEvent extends TalradorAnalyticEvent {
    @Override
    public String getCategory() {
        return "ftue";
    }
}
