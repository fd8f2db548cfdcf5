/*
 * Bid request body that sends vehicle_id and adds a nested bid object with latitude, longitude and
 * message only when it is built with a location.
 */
package com.talrador.android.app.data.webservice.request;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class CreateBidBody {
	
	@SerializedName("vehicle_id") private int mVehicleId;
	
	// Optional; only set when a location and message are given.
	@SerializedName("bid") private DatedBid mDatedBid;

	/**
	 * Leaves the bid object null, so only the vehicle id is carried.
	 */
	public CreateBidBody(int pVehicleId) {
		
		this.mVehicleId = pVehicleId;
	}
	
	public CreateBidBody(int pVehicleId, final Location pLocation, final String pMessage) {
		
		mVehicleId = pVehicleId;
		// Coordinates become strings through String.valueOf, so 40.5 is sent as "40.5"; pLocation
		// must be non-null or this line throws.
		mDatedBid = new DatedBid(String.valueOf(pLocation.getLatitude()), String.valueOf(pLocation.getLongitude()), pMessage);
	}
	
	private class DatedBid {
		
		@SerializedName("latitude") private String mLatitude;
		@SerializedName("longitude") private String mLongitude;
		@SerializedName("message") private String mMessage;
		
		public DatedBid(String pLatitude, String pLongitude, String pMessage) {
			
			mLatitude = pLatitude;
			mLongitude = pLongitude;
			mMessage = pMessage;
		}
	}
}
