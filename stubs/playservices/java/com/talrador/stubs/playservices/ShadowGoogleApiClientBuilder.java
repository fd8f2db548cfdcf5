/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.common.api.GoogleApiClient.Builder (play-services-base 17.0.0), whose
 * client connects to Play services and never succeeds without them. build() makes a
 * StandInGoogleApiClient instead, which connects at once (from the main looper).
 */
package com.talrador.stubs.playservices;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
public class ShadowGoogleApiClientBuilder {

    @RealObject private GoogleApiClient.Builder mRealBuilder;
    private Context mContext;

    @Implementation
    protected void __constructor__(Context context) {
        mContext = context;
    }

    /** The stand-in client offers the one API the app adds, LocationServices.API. */
    @Implementation
    protected GoogleApiClient.Builder addApi(Api<?> api) {
        return mRealBuilder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new StandInGoogleApiClient(mContext);
    }
}
