/*
 * Fixed registration event for tapping become a sender; all three getters return constants, and
 * the category comes from RegistrationAnalyticEvent.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class BecomeManagerAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps become a sender";
    }

    @Override
    public String getLabel()
    {
        return "become_sender";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
