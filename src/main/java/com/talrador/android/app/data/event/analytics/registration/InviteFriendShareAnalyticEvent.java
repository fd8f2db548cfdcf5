/*
 * Fixed registration event for tapping share with the invite_friends label; it holds no state, and
 * its value is always zero.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class InviteFriendShareAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps share";
    }

    @Override
    public String getLabel()
    {
        return "invite_friends";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
