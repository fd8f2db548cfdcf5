/*
 * Promo code submit in the registration category with a fixed promo_code label; unlike
 * RedeemCodeAnalyticEvent, it does not send the entered code.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class UserRedeemsCodeAnaylicEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps submit";
    }

    @Override
    public String getLabel()
    {
        return "promo_code";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
