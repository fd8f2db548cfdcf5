package com.talrador.android.app.data.event.analytics.promocodes;

/**
 * User taps submit on a promo code; the code is sent as the label
 */
public class RedeemCodeAnalyticEvent extends PromoCodeAnalyticEvent
{
    private String mCodeRedeem;

    public RedeemCodeAnalyticEvent(String codeRedeem)
    {
        super();
        // The code is stored as given, so a null or blank code becomes a null or blank label.
        mCodeRedeem = codeRedeem;
    }

    @Override
    public String getLabel()
    {
        return mCodeRedeem;
    }

    @Override
    public String getAction()
    {
        return "user taps submit";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
