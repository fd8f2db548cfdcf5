/*
 * Fixed map-pin tap event in the gigs category; it restates isScreenEvent as false, which matches
 * the base default.
 */
package com.talrador.android.app.data.event.analytics.gigs;

public class MapViewAnalyticEvent extends GigAnalyticEvent {
    @Override
    public String getAction() {
        return "user taps map pin";
    }

    @Override
    public String getLabel() {
        return "gb_map_view";
    }

    @Override
    public long getValue() {
        return 0;
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }
}
