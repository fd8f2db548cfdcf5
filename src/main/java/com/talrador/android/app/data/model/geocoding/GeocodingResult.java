package com.talrador.android.app.data.model.geocoding;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * Class representing a geocoded result.
 */
public class GeocodingResult implements Serializable {

  @SerializedName ("formatted_address") private String mFormattedAddress;
  @SerializedName ("address_components") private List<AddressComponent> mComponents;
  @SerializedName ("geometry") private Geometry mGeometry;
  @SerializedName ("name") private String mName;
  @SerializedName ("types") private List<String> mTypes;

  /**
   * When set, used instead of the street number from the address components.
   */
  private String mStreetNumberOverride;
  /**
   * Getter method for the street number.
   */
  public String getStreetNumber() {
    // Any non-null override wins, even an empty string; only null falls back to the
    // "street_number" component.
    return mStreetNumberOverride == null ? getShortAttribute("street_number")
        : mStreetNumberOverride;
  }
  /**
   * Setter method for street number override.
   */
  public void setStreetNumberOverride(String streetNumberOverride) {
    this.mStreetNumberOverride = streetNumberOverride;
  }
  /**
   * Getter method for street name.
   */
  public String getStreetName() {
    return getShortAttribute("route");
  }

  /**
   * Getter method for the street address. Street address is defined as street number and street
   * name delimited by a space.
   */
  public String getStreetAddress() {
    String streetNumber = getStreetNumber();
    String streetName = getStreetName();
    // Number and name are joined only when both are present, e.g. "12" and "Main St" give "12 Main
    // St". A number without a street name gives null.
    if (!TextUtils.isEmpty(streetNumber) && !TextUtils.isEmpty(streetName)) {
      return streetNumber + " " + streetName;
    } else if (!TextUtils.isEmpty(streetName)) {
      return streetName;
    } else {
      return null;
    }
  }

  /**
   * Getter method for the city.  If locality isn't available, returns sublocality
   */
  public String getCity() {
    String locality = getShortAttribute("locality");
    // Falls back to the "sublocality" component only when no "locality" component exists; the
    // result may still be null.
    String type = locality == null ? "sublocality" : "locality";
    return getShortAttribute(type);
  }

  /**
   * Getter method for the neighborhood.
   */
  public String getNeighborhood() {
    return getShortAttribute("neighborhood");
  }

  public boolean isEstablishment() {
    return mTypes.contains("establishment");
  }
  /**
   * Getter method for the state.
   */
  public String getState() {
    return getShortAttribute("administrative_area_level_1");
  }

  /**
   * Getter method for the zipcode.
   */
  public String getZipcode() {
    return getShortAttribute("postal_code");
  }

  /**
   * Returns the short attribute for a given component type.
   * @param addressType The type of element.
   * @return The short name of the component. If no element is found, return null;
   */
  private String getShortAttribute(String addressType) {
    // The lookup table is built on first use and then reused for every later attribute read.
    if (mComponentHash == null) {
      mComponentHash = hashComponents();
    }
    AddressComponent addressComponent = mComponentHash.get(addressType);
    return addressComponent == null ? null : addressComponent.getShortName();
  }

  /**
   * Getter method for the lat, long coordinates.
   */
  public LatLng getLocation() {
    return mGeometry.getLocation();
  }

  /**
   * Hashes components for quick retrieval.
   */
  private Hashtable<String, AddressComponent> hashComponents() {
    Hashtable<String, AddressComponent> componentsHash = new Hashtable<>();
    // A component is stored once under each of its types. If two components share a type, the
    // later one in the list replaces the earlier.
    for (AddressComponent component : mComponents) {
      for (String type : component.getTypes()) {
        componentsHash.put(type, component);
      }
    }
    return componentsHash;
  }

  /** Short "city, state" label for the result.
   */
  public String getCityState() {
    return getCity() + ", " + getState();
  }

  public String getFriendlyName() {
    StringBuilder friendlyNametBuilder = new StringBuilder();
    // Establishments lead with the place name, or the "establishment" component if there is no
    // name. A non-establishment without a neighborhood gives an empty string.
    if (isEstablishment()) {
      if (!TextUtils.isEmpty(mName)) {
        friendlyNametBuilder.append(mName);
      } else {
       friendlyNametBuilder.append(getShortAttribute("establishment"));
      }
    }
    String neighborhood = getNeighborhood();
    if (!TextUtils.isEmpty(neighborhood)) {
      // The separator is added only when something already precedes the neighborhood, e.g. "Cafe,
      // Midtown".
      if (!TextUtils.isEmpty(friendlyNametBuilder)) {
        friendlyNametBuilder.append(", ");
      }
      friendlyNametBuilder.append(neighborhood);
    }
    return friendlyNametBuilder.toString();
  }

  private Hashtable<String, AddressComponent> mComponentHash;
}
