/*
 * Models a trip between two TripLocations exchanged with the server through Gson, with an alert
 * flag and a category string that this class only reads. The category predicates compare that
 * string with fixed values and are false when it is null. isSameTrip decides sameness by formatted
 * city, state and zip, not by id or coordinates.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trip implements Serializable {
    @SerializedName("id")
    private Integer mId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("origin")
    private TripLocation mOrigin;

    @SerializedName("destination")
    private TripLocation mDestination;

    @SerializedName("alert_enabled")
    private boolean mAlertEnabled;

    @SerializedName("months")
    private int[] mMonths;

    public Trip(TripLocation origin, TripLocation destination, boolean alertEnabled) {
        mOrigin = origin;
        mDestination = destination;
        mAlertEnabled = alertEnabled;
        // New trips cover all months.
        mMonths = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }

    public void setId(Integer id) {
        mId = id;
    }

    public Integer getId() {
        return mId;
    }

    public String getCategory() {
        return mCategory;
    }

    public TripLocation getOrigin() {
        return mOrigin;
    }

    public void setOrigin(TripLocation origin) {
        mOrigin = origin;
    }

    public TripLocation getDestination() {
        return mDestination;
    }

    public void setDestination(TripLocation destination) {
        mDestination = destination;
    }

    public boolean isAlertEnabled() {
        return mAlertEnabled;
    }

    public void setAlertEnabled(boolean alertEnabled) {
        mAlertEnabled = alertEnabled;
    }

    // Returns true if this is a custom user defined trip (destination / origin).
    public boolean isCustomTrip() {
        return mCategory != null && mCategory.equals("custom");
    }

    public boolean isHomeTrip() {
        return mCategory != null && mCategory.equals("home");
    }

    public boolean isActiveGigTrip() {
        return mCategory != null && mCategory.equals("active_gig");
    }

    public boolean hasValidOriginDestination() {
        return mOrigin != null && mDestination != null;
    }

    /**
     * Each given location's string is the receiver of equals, so the arguments and their
     * getCityStateZip results must be non-null; a null stored string only makes the result false.
     */
    public boolean isSameTrip(NamedLocation origin, NamedLocation destination) {
        return mOrigin != null && mDestination != null &&
                origin.getCityStateZip().equals(mOrigin.getCityStateZip()) &&
                destination.getCityStateZip().equals(mDestination.getCityStateZip());
    }

    /**
     * Requires the other trip's origin and destination to be non-null; for example origins
     * "Austin, TX 78701" and "Austin, TX" differ, because the zip is part of the compared string.
     */
    public boolean isSameTrip(Trip trip) {
        return mOrigin != null && mDestination != null &&
                trip
                .getOrigin().getCityStateZip().equals(
                        mOrigin.getCityStateZip()) &&
                trip.getDestination().getCityStateZip().equals(mDestination.getCityStateZip());
    }
}
