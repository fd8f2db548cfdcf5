/*
 * Fixed registration event sent when the user taps to enter the verification code; the label,
 * action and zero value are all constants.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class ConfirmationCodeNextAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps enter verification code";
    }

    @Override
    public String getLabel()
    {
        return "br_mobile_verify";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
