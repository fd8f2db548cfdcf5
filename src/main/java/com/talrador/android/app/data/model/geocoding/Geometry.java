package com.talrador.android.app.data.model.geocoding;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Geometry object returned from geocoding API.
 */
public class Geometry implements Serializable {
  @SerializedName ("location") private LatitudeLongitude mLocation;
  @SerializedName ("viewport") private LatitudeLongitudeBounds mViewport;
  
  /**
   * Getter method for the location.
   */
  public LatLng getLocation() {
    // A new LatLng is built on each call from the deserialized coordinates.
    return new LatLng(mLocation.getLat(), mLocation.getLng());
  }
}
