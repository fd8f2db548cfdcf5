/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the take selfie screen;
 * it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.onboaring;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the take selfie screen.
 */
public class TakeSelfieScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the take selfie screen";
    }

    /**
     * The label is the title-cased screen name, while the action is lowercase.
     */
    @Override
    public String getLabel()
    {
        return "Take Selfie";
    }
}
