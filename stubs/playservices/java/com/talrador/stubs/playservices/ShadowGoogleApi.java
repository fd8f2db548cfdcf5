/*
 * Stands in, under Robolectric, for the Play services connection behind
 * com.google.android.gms.common.api.GoogleApi (play-services-base 17.0.0), the base of
 * FusedLocationProviderClient and SettingsClient. The real constructors register with a
 * process-wide GoogleApiManager whose thread tries to reach Play services (and, kept from one test
 * to the next, dies on the earlier test's context). Here construction only keeps the application
 * context; ShadowFusedLocationProviderClient and ShadowSettingsClient answer the calls.
 */
package com.talrador.stubs.playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleApi.class, isInAndroidSdk = false)
public class ShadowGoogleApi {

    private Context mApplicationContext;

    /** The constructor the Context ones lead to. */
    @Implementation
    protected void __constructor__(Context context, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {
        mApplicationContext = context.getApplicationContext();
    }

    /** The constructor the Activity ones lead to. */
    @Implementation
    protected void __constructor__(Activity activity, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {
        mApplicationContext = activity.getApplicationContext();
    }

    @Implementation
    protected Context getApplicationContext() {
        return mApplicationContext;
    }
}
