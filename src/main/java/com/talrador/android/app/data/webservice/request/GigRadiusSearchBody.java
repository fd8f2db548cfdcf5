/*
 * Search body with pickup and delivery points, each converted from a LatLng into a nested object
 * of latitude and longitude.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GigRadiusSearchBody {

	@SerializedName("pickup_location") private Location mPickupLocation;
	@SerializedName("delivery_location") private Location mDeliveryLocation;

	public GigRadiusSearchBody(LatLng pPickupLatLng, LatLng pDeliveryLatLng) {

		mPickupLocation = new Location(pPickupLatLng);
		mDeliveryLocation = new Location(pDeliveryLatLng);
	}

	public class Location {

		@SerializedName("latitude") private float mLatitude;
		@SerializedName("longitude") private float mLongitude;

		public Location(LatLng pLatLng) {

			// Coordinates are narrowed from double to float, which keeps about seven significant
			// digits, so 37.7749295 goes out as roughly 37.77493.
			mLatitude = (float) pLatLng.latitude;
			mLongitude = (float) pLatLng.longitude;
		}
	}

}
