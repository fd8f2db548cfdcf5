package com.talrador.android.app.data.model.geocoding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Class representing the payload returned from geocode call.
 */
public class GeocodingResultSet implements Serializable {

  /**
   * Gson leaves this null when the payload has no "results" key.
   */
  @SerializedName ("results") private List<GeocodingResult> mResults;
  @SerializedName ("status") private String mStatus;

  /**
   * Getter method for list of geocoded results.
   */
  public List<GeocodingResult> getResults() {
    return mResults;
  }
}
