/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the signup login screen;
 * it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.onboaring;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the signup login screen.
 */
public class SignupLoginScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the signup login screen";
    }

    /**
     * The label is the title-cased screen name, while the action is lowercase.
     */
    @Override
    public String getLabel()
    {
        return "Signup Login";
    }
}
