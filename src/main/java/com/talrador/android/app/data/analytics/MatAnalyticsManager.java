package com.talrador.android.app.data.analytics;

import android.content.Context;
import android.util.Log;

import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

/**
 * Mobile App Tracking (MAT) attribution. No MAT SDK is served to this build, so nothing is sent
 * to MAT: like the Google and Facebook managers it registers itself with EventHelper and receives
 * every analytic event, and it only logs the non-screen events that it would measure.
 */
public class MatAnalyticsManager {

    private static final String TAG = "MatAnalyticsManager";

    /**
     * The context would start the SDK; without one it is not needed.
     */
    public MatAnalyticsManager(Context context) {
        EventHelper.registerSubscriber(this);
    }

    public void onEvent(TalradorAnalyticEvent event) {
        // Screen views and custom dimensions are not attribution events.
        if (event.isScreenEvent() || event.isDimension()) {
            return;
        }
        Log.d(TAG, "Event: " + event.getLabel() + "; " + event.getAction());
    }
}
