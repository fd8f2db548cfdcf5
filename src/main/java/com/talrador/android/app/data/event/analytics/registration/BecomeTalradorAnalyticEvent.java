package com.talrador.android.app.data.event.analytics.registration;

/**
 * Fixed registration event for tapping become a talrador; takes no arguments.
 */
public class BecomeTalradorAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps become a talrador";
    }

    @Override
    public String getLabel()
    {
        return "become_talrador";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
