/*
 * Holds the gigs found along a route, plus the route and its radius polygon, both kept as strings.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.GigLite;

import java.util.List;

public class GigSearchRouteResponse {

    @SerializedName("gigs")
    private List<GigLite> mGigLites;
    @SerializedName("route")
    private String mRoute;
    @SerializedName("route_radius")
    private String mRadiusPolygon;

    public String getRoute() {
        return mRoute;
    }

    public String getRadiusPolygon() {
        return mRadiusPolygon;
    }

    public List<GigLite> getSearchResults() {
        return mGigLites;
    }

    /**
     * True only when both strings arrived; a reply with "route" but no "route_radius" gives false.
     */
    public boolean hasRoute() {
        return mRoute != null && mRadiusPolygon != null;
    }
}
