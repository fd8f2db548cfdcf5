/*
 * Gives TalradorAnalyticScreenEvent a fixed action sentence and label for the redeem code screen;
 * it holds no state, so every instance reports the same pair.
 */
package com.talrador.android.app.data.event.analytics.screens.moreinfo;

import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;

/**
 * Screen event for the redeem code screen.
 */
public class RedeemCodeScreenEvent extends TalradorAnalyticScreenEvent
{
    @Override
    public String getAction()
    {
        return "user is shown the redeem code screen";
    }

    /**
     * The label is the title-cased screen name, while the action is lowercase.
     */
    @Override
    public String getLabel()
    {
        return "Redeem Code";
    }
}
