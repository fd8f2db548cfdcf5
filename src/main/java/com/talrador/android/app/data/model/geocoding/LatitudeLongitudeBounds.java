package com.talrador.android.app.data.model.geocoding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class to represent a bounded box that was returned in the geocoded result.
 */
public class LatitudeLongitudeBounds implements Serializable {
  /**
   * Opposite corners of the viewport box, read from the "northeast" and "southwest" keys.
   */
  @SerializedName ("northeast") private LatitudeLongitude mNortheast;
  @SerializedName ("southwest") private LatitudeLongitude mSouthwest;
}
