/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the change password
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.profile;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the change password screen.
 */
public class ChangePasswordScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the change password screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Change Password";
    }
}
