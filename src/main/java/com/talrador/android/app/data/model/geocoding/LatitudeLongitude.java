package com.talrador.android.app.data.model.geocoding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coordinate pair as the geocoding API writes it, under "lat" and "lng".
 */
public class LatitudeLongitude implements Serializable {
  @SerializedName ("lat") private double mLat;
  @SerializedName ("lng") private double mLng;

  /**
   * Getter method for the latitude.
   */
  public double getLat() {
    return mLat;
  }

  /**
   * Getter method for the longitude.
   */
  public double getLng() {
    return mLng;
  }
}
