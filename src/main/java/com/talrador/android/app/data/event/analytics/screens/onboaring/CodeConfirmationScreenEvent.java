/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the code confirmation
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.onboaring;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the code confirmation screen.
 */
public class CodeConfirmationScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the code confirmation screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Code Confirmation";
    }
}
