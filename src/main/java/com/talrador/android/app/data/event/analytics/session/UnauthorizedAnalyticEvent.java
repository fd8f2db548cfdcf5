package com.talrador.android.app.data.event.analytics.session;

import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

/**
 * Posted by the API error handler on a 401; carries the credentials manager so the subscriber can
 * log in again with the stored credentials or clear them.
 */
public class UnauthorizedAnalyticEvent extends TalradorAnalyticEvent {

    private CredentialsManager mCredentialsManager;

    public CredentialsManager getCredentialsManager() {
        return mCredentialsManager;
    }

    public void setCredentialsManager(CredentialsManager credentialsManager) {
        mCredentialsManager = credentialsManager;
    }

    @Override
    public String getCategory() {
        return "session";
    }

    @Override
    public String getAction() {
        return "api answers 401 unauthorized";
    }

    @Override
    public String getLabel() {
        return "unauthorized";
    }

    @Override
    public long getValue() {
        return 0;
    }
}
