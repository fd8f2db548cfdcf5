/*
 * Fixed registration event for tapping sign up with Facebook, told apart from the Facebook sign-in
 * event only by its label and action.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class SignupWithFacebookAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps sign up with facebook";
    }

    @Override
    public String getLabel()
    {
        return "facebook_signup";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
