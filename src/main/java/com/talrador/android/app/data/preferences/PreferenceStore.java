package com.talrador.android.app.data.preferences;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.talrador.android.app.data.model.ProfileFlag;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The main Interface into Preferences. This enables the app to store data locally on
 * the device for later use (eg., locations, fcm token).
 */
public interface PreferenceStore {
    /**
     * Used to get the current fcm token stored in {@link android.content.SharedPreferences}
     *
     * @return the token string, or null if it's blank or the app version has changed
     */
    String getFcmToken();

    /**
     * Used to set the current fcm token to the {@link android.content.SharedPreferences}
     */
    void setFcmToken(String fcmToken);

    /**
     * Used to save a list of active gigs to {@link android.content.SharedPreferences}
     */
    void saveGigsLocally(String data);

    /**
     * Used to get a list of active gigs from {@link android.content.SharedPreferences}
     *
     * @return a json representation of a list of gigs, otherwise ""
     */
    String loadLocallySavedGigs();

    /**
     * Used to save an active gig locally to {@link android.content.SharedPreferences}
     */
    void saveActiveGigLocally(String data);

    /**
     * Used to get an active gig from {@link android.content.SharedPreferences}
     *
     * @return a json representation of the active gig, otherwise ""
     */
    String getLocallySavedActiveGig();

    /**
     * Used to save the last known map bounds {@link PreferenceStore.BoundType} for when the user returns to the map
     * tab.
     */
    void saveLastVisibleBoundsOnMap(HashMap<BoundType, Float> bounds);

    /**
     * Used to get the bounds as a LatLngBounds object
     */
    LatLngBounds getLastVisibleBoundsOnMap();

    /**
     * Flag used to enable the first time user experience (FTUE)
     *
     * @return the stored value of the ftue flag
     */
    boolean isFtueEnabled();

    /**
     * Used to enable/disable flag for first time user experience (FTUE)
     *
     * @param enable a boolean indicating if FTUE is enabled
     */
    void setEnableFtue(boolean enable);

    /**
     * Used to check if a prompt FTUE dialog was shown
     *
     * @return true if the FTUE was shown, otherwise false
     */
    boolean hasShownFtue();

    /**
     * Used to register that the FTUE was shown to the user
     *
     * @param hasShown the boolean indicating if the FTUE has been shown
     */
    void setHasShownFtue(boolean hasShown);

    /**
     * Used to indicate if the driver onboarding screen has been seen
     *
     * @param hasShown the boolean indicating if the onboarding screen has been seen
     */
    void setHasShownDriverOnboarding(boolean hasShown);

    /**
     * Used to check if a driver onboarding screen has been shown to the user
     *
     * @return true if the onboarding screen has already been seen
     */
    boolean hasShownDriverOnboarding();

    /**
     * Used to get the default Gig Listing display preference
     *
     * @return the boolean indicating if the initial display should be ListView (true) or default to MapView (false)
     */
    boolean isGigListDefault();

    /**
     * Used to load a list of pickup locations that the user visited
     *
     * @return list of locations in a json representation, otherwise ""
     */
    String loadLocallySavedRecentPickupLocations();

    /**
     * Used to load a list of delivery locations that the user visited
     *
     * @return list of locations in a json representation, otherwise ""
     */
    String loadLocallySavedRecentDeliveryLocations();

    /**
     * Used to cache the permissions that the user has granted
     *
     * @param context used to check for current permissions
     */
    void saveGrantedPermissions(Context context);

    /**
     * Used to get the list of permissions granted by the user
     */
    Set<String> getGrantedPermissions(Context context);

    /**
     * Stores the given string as is; getShowedPromotions returns it unchanged.
     */
    void saveShowedPromotions(String showedPromotions);

    /**
     * Returns null when nothing has been saved.
     */
    String getShowedPromotions();

    /**
     * Sets the value read by isGigListDefault; true makes the list view the initial display.
     */
    void setGigListDefault(boolean isGigListDefault);

    void saveTripHistory(String tripHistoryData);

    /**
     * Returns null when no history has been saved.
     */
    String getTripHistory();

    void saveDeliveryNotes(String deliveryNotesData);

    /**
     * Returns null when no notes have been saved.
     */
    String getDeliveryNotes();

    /**
     * Records the date for one customer and keeps the entries of other customers.
     */
    void saveLastProfileFlagsLoad(String date,String customer_id);

    /**
     * Returns null when no map is stored or it has no entry for this customer.
     */
    String getLastProfileFlagsLoad(String customer_id);

    /**
     * Replaces the stored flags of this customer only, keyed by the id's decimal string.
     */
    void updateProfileFlags(int customer_id,List<ProfileFlag> flags);

    /**
     * Provides the stored profile flags of a customer
     * @param customer_id the id of customer to get from HashMap
     * @return list of ProfileFlag objects, or null if none are stored
     */
    List<ProfileFlag> getProfileFlags(int customer_id);

    /**
     * Expects "not now", "email", "never again" or "play store" and must not be null; any other
     * text makes the dialog due immediately.
     */
    void updateRatingDialog(String response);

    /**
     * True once the stored next-show time has passed, or when no time has been stored yet.
     */
    boolean showRatingDialog();

    /**
     * Resets this data store by clearing the locally cached data
     */
    void resetStore();

    /**
     * Used to configure the keys to store the map's last bounds in {@link android.content.SharedPreferences}
     */
    enum BoundType {
        /** The map's Northeast Latitude */
        NE_LAT,
        /** The map's Northeast Longitude */
        NE_LONG,
        /** The map's Southwest Latitude */
        SW_LAT,
        /** The map's Southwest Longitude */
        SW_LONG
    }
}
