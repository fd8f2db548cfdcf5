package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

/**
 * The event indicating the list of {@code GigLite} has failed to return any.
 */
public class LoadRouteGigsNoResultsEvent extends TalradorEvent {

    private String mRoute;
    private String mRadiusPolygon;

    /**
     * Default constructor
     *
     * @param route         - a list of points that make up a route
     * @param radiusPolygon - a list of points that make up a region around the route
     */
    public LoadRouteGigsNoResultsEvent(String route, String radiusPolygon) {
        // Both strings stay in encoded polyline form; decoding waits until a getter asks for
        // points.
        mRoute = route;
        mRadiusPolygon = radiusPolygon;
    }

    /**
     * Use library to decode the string of encoded lat,lng coordinates to a list of points
     * @return list of points for region
     */
    public List<LatLng> getPolygonPoints() {
        // Decodes again on every call. Returns null, not an empty list, when no polygon was
        // supplied.
        return mRadiusPolygon != null ? PolyUtil.decode(mRadiusPolygon) : null;
    }
}
