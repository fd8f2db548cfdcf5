/*
 * Builds the app-wide Dagger graph from TalradorModule when the process starts, fills this
 * object's @Inject fields from it, and hooks the injected ActivityCounter and
 * MixpanelAnalyticsManager into activity lifecycle callbacks. Other components get their fields
 * through inject, which uses the same graph. So inject only works after onCreate has run.
 */
package com.talrador.android.app;

import android.app.Application;

import com.facebook.FacebookSdk;

import com.talrador.android.app.data.analytics.FacebookAnalyticsManager;
import com.talrador.android.app.data.analytics.GoogleAnalyticsManager;
import com.talrador.android.app.data.analytics.MatAnalyticsManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.branch.ActivityCounter;

import javax.inject.Inject;

import dagger.ObjectGraph;

public class TalradorApplication extends Application {

    private static boolean sActivityVisible;

    private ObjectGraph mObjectGraph;

    @Inject
    ActivityCounter mActivityCounter;

    @Inject
    MixpanelAnalyticsManager mMixpanelAnalyticsManager;

    // The analytics managers subscribe to the event bus when they are built.
    @Inject
    GoogleAnalyticsManager mGoogleAnalyticsManager;

    @Inject
    FacebookAnalyticsManager mFacebookAnalyticsManager;

    @Inject
    MatAnalyticsManager mMatAnalyticsManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, before the graph exists and before any injected object is built.
        FacebookSdk.sdkInitialize(getApplicationContext());
        mObjectGraph = ObjectGraph.create(new TalradorModule(this));
        // Building the injected fields happens here, so this must come before the two
        // registrations below, which read those fields.
        mObjectGraph.inject(this);

        registerActivityLifecycleCallbacks(mActivityCounter);
        registerActivityLifecycleCallbacks(mMixpanelAnalyticsManager);
    }

    public void inject(Object target) {
        mObjectGraph.inject(target);
    }

    public static void activityResumed() {
        sActivityVisible = true;
    }

    public static void activityPaused() {
        sActivityVisible = false;
    }

}
