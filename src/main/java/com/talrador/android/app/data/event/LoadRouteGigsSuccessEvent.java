package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.talrador.android.app.data.model.GigLite;

import java.util.List;

/**
 * The event indicating the list of {@code GigLite} has been retrieved successfully.
 */
public class LoadRouteGigsSuccessEvent extends TalradorEvent {

    private List<GigLite> mGigLites;
    private String mRoute;
    private String mRadiusPolygon;

    /**
     * Default constructor
     *
     * @param route         - a list of points that make up a route
     * @param radiusPolygon - a list of points that make up a region around the route
     * @param gigLites      - a list of {@code GigLite}
     */
    public LoadRouteGigsSuccessEvent(String route,
                                     String radiusPolygon,
                                     List<GigLite> gigLites) {
        // Both strings stay in encoded polyline form; decoding waits until a getter asks for
        // points.
        mRoute = route;
        mRadiusPolygon = radiusPolygon;
        mGigLites = gigLites;
    }

    /**
     * Use library to decode the string of encoded lat,lng coordinates to a list of points
     * @return list of points for region
     */
    public List<LatLng> getPolygonPoints() {
        // Decodes again on every call, so callers reusing the points should keep the list. Returns
        // null, not an empty list, without a polygon.
        return mRadiusPolygon != null ? PolyUtil.decode(mRadiusPolygon) : null;
    }

    /**
     * Returns the same list reference passed to the constructor, which may be null.
     */
    public List<GigLite> getGigGigLites() {
        return mGigLites;
    }
}
