package com.talrador.android.app.data.event.analytics.session;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

/**
 * Posted by the screens that log the user out; category "session", value 0.
 */
public class LogoutAnalyticEvent extends TalradorAnalyticEvent {

    @Override
    public String getCategory() {
        return "session";
    }

    @Override
    public String getAction() {
        return "user logs out";
    }

    @Override
    public String getLabel() {
        return "logout";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
