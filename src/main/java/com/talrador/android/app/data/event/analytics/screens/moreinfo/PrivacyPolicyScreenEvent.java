/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the privacy policy
 * screen; it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the privacy policy screen.
 */
public class PrivacyPolicyScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the privacy policy screen";
    }

    /**
     * The label is the title-cased screen name, while the action is a lowercase sentence.
     */
    @Override
    public String getLabel()
    {
        return "Privacy Policy";
    }
}
