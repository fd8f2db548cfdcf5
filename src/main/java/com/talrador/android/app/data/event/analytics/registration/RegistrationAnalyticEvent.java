/*
 * Abstract base that gives its subclasses the "registration" category; each subclass supplies its
 * own action, label and value.
 */
package com.talrador.android.app.data.event.analytics.registration;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public abstract class RegistrationAnalyticEvent extends TalradorAnalyticEvent
{
    @Override
    public String getCategory()
    {
        return "registration";
    }
}
