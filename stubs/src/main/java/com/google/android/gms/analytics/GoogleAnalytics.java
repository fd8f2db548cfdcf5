// Stand-in for Google Analytics (play-services-analytics), whose served 8.4.0 build does not run
// beside Play services 17 and whose newer builds are not served. Analytics is a service that is not
// here: this plain stand-in keeps only what the app calls, and its trackers keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
