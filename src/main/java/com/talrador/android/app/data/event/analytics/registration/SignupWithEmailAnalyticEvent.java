/*
 * Fixed registration event for tapping sign up with email, with a constant action and label, the
 * base category and a zero value.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class SignupWithEmailAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps sign up with email";
    }

    @Override
    public String getLabel()
    {
        return "br_signup";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
