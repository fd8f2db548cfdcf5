/*
 * Push event that carries a promo code as its label; its action reuses the string the
 * notification-tap event sends as its label.
 */
package com.talrador.android.app.data.event.analytics.push;

import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class BasicUserEngagementRedeemAnalyticEvent extends TalradorAnalyticEvent
{
    /**
     * Set once in the constructor and returned unchanged by getLabel, so a null code gives a null
     * label.
     */
    private String mPromoCode;

    public BasicUserEngagementRedeemAnalyticEvent(String promoCode)
    {
        super();
        mPromoCode = promoCode;
    }

    @Override
    public String getLabel()
    {
        return mPromoCode;
    }

    @Override
    public String getAction()
    {
        return "basic_push_create";
    }

    @Override
    public String getCategory()
    {
        return "push";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
