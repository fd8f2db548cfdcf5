/*
 * Fixed registration event for tapping Log In with Facebook; it differs from the Facebook sign-up
 * event only in its action and label strings.
 */
package com.talrador.android.app.data.event.analytics.registration;

public class SigninWithFacebookAnalyticEvent extends RegistrationAnalyticEvent
{
    @Override
    public String getAction()
    {
        return "user taps Log In with Facebook";
    }

    @Override
    public String getLabel()
    {
        return "facebook_login";
    }

    @Override
    public long getValue()
    {
        return 0;
    }
}
