package com.talrador.android.app.data.model.geocoding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a result set from the geocoding api for a single geocoded key.
 */
public class SingleGeocodedResultSet implements Serializable {

  /**
   * This payload carries a single "result" object rather than a "results" list. It is null when
   * that key is absent.
   */
  @SerializedName("result") private GeocodingResult mResult;
  @SerializedName("status") private String mStatus;

  /**
   * Getter method for the geocoding result.
   */
  public GeocodingResult getResult() {
    return mResult;
  }
}
