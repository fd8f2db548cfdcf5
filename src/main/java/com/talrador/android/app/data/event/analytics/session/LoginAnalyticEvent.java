/*
 * Describes a login as an analytic event whose four overrides all return constants, so instances
 * carry no state and any one reports the same fields.
 */
package com.talrador.android.app.data.event.analytics.session;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

/**
 * Posted once a login has succeeded; category "session", value 0.
 */
public class LoginAnalyticEvent extends TalradorAnalyticEvent {

    /**
     * The logout and unauthorized events use the same "session" category.
     */
    @Override
    public String getCategory() {
        return "session";
    }

    @Override
    public String getAction() {
        return "user logs in";
    }

    @Override
    public String getLabel() {
        return "login";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
