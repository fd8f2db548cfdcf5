package com.talrador.android.app.data.model.geocoding;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a geocoded address (street number, route, locality, ...), named by its types.
 */
public class AddressComponent implements Serializable {
  @SerializedName ("short_name") private String mShortName;
  @SerializedName ("types") private List<String> mTypes;

  /**
   * Getter method for the short name.
   */
  public String getShortName() {
    return mShortName;
  }

  /**
   * Getter method for the component types.
   */
  public List<String> getTypes() {
    return mTypes;
  }
}
