/*
 * Sends app analytics events to Google Analytics through a single Tracker configured from the
 * app_tracker XML resource. The constructor builds the tracker, enables advertising-ID collection
 * and registers with EventHelper, so onEvent receives each TalradorAnalyticEvent.
 * sendEventToTracker picks one hit type per event: a custom-dimension screen view, a named screen
 * view, or a categorized event.
 */
package com.talrador.android.app.data.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.dimension.CustomDimension;

public class GoogleAnalyticsManager {

    private Tracker mTracker;

    public GoogleAnalyticsManager( Context context ) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());

        mTracker = analytics.newTracker(R.xml.app_tracker);

        mTracker.enableAdvertisingIdCollection(true);

        EventHelper.registerSubscriber(this);
    }

    public void onEvent(TalradorAnalyticEvent event ) {
        sendEventToTracker(event);
    }

    public String getClientId() {
        // "&cid" is the tracker field holding the Google Analytics client ID.
        return mTracker.get("&cid");
    }

    private void sendEventToTracker(TalradorAnalyticEvent event) {
        // The dimension check comes first, so an event that is both a dimension and a screen event
        // is sent only as a dimension hit.
        if ( event.isDimension() ) {
            CustomDimension dimension = event.getCustomDimension();
            Log.d("GoogleAnalyticsManager", "Custom Dimension: " + dimension.getValue() + "; " + event.getAction() );
            mTracker.send( new HitBuilders.ScreenViewBuilder().setCustomDimension(dimension.getIndex(), dimension.getValue() ).build());
        } else if ( event.isScreenEvent() ) {
            Log.d("GoogleAnalyticsManager", "Screen: " + event.getLabel() + "; " + event.getAction());
            // The screen name stays set on the tracker, so it is also attached to later hits until
            // another screen event replaces it.
            mTracker.setScreenName(event.getLabel());
            mTracker.send( new HitBuilders.ScreenViewBuilder().build() );
        } else {
            Log.d("GoogleAnalyticsManager", "Event: " + event.getLabel() + "; " + event.getAction());
            mTracker.send( new HitBuilders.EventBuilder()
                    .setCategory(event.getCategory())
                    .setLabel(event.getLabel())
                    .setAction(event.getAction())
                    .setValue(event.getValue())
                    .build() );
        }
    }
}
