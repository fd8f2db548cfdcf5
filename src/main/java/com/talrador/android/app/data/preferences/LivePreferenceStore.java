/*
 * Keeps app state in SharedPreferences and implements PreferenceStore with one key per value. Most
 * values are plain strings, booleans or floats, written with apply() and read back with fixed
 * defaults. The FCM token is saved together with the app version code read in the constructor, so
 * a token saved by a different build reads back as null. Profile flags and their load times are
 * each kept as one Gson JSON map keyed by customer id, and every update reads, changes and
 * rewrites the whole map through parseMapFromPreferences. The rating dialog is scheduled by
 * storing the epoch second from which showRatingDialog returns true.
 */
package com.talrador.android.app.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.ProfileFlag;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores data in the {@link android.content.SharedPreferences}
 */
public class LivePreferenceStore extends DataStore implements PreferenceStore {
    private static final String TAG = "Talrador:" + LivePreferenceStore.class.getSimpleName();
    private SharedPreferences mPrefs;
    /**
     * Version code of the installed app, read once at construction; it stays 0 if the package
     * lookup fails, and the FCM token methods both write it and compare against it.
     */
    private int mAppVersionCode;

    public LivePreferenceStore(Context c) {
        // All instances share the same private "Talrador" file, so every key used here must stay
        // unique across features.
        mPrefs = c.getSharedPreferences("Talrador", Context.MODE_PRIVATE);
        // Must run before any token call, because setFcmToken stamps this value and getFcmToken
        // compares against it.
        loadAppVersionCode(c);
    }

    private void loadAppVersionCode(Context c) {
        // Reset first so a failed lookup leaves 0 rather than an older value; the stored version
        // also defaults to 0, so with a failed lookup a token saved without a version still
        // matches.
        mAppVersionCode = 0;
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            mAppVersionCode = pInfo.versionCode;
            Log.d(TAG, "versionCode " + mAppVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not retrieve package info", e);
        }
    }

    @Override
    public String getFcmToken() {
        // An empty or missing token skips the version check and is returned as is, so "" can come
        // back as well as null.
        String token = mPrefs.getString("PreferenceStore.Gcm_Token", null);
        if (!TextUtils.isEmpty(token)) {
            int appVersionCode = mPrefs.getInt("PreferenceStore.GcmAppVersionCode", 0);
            // Example: a token saved while the version code was 12 returns null once the app runs
            // as 13, and the caller has to obtain a token again and call setFcmToken to re-stamp
            // it.
            if (mAppVersionCode != appVersionCode) {
                token = null;//invalidate - app version has changed
            }
        }
        return token;
    }

    @Override
    public void setFcmToken(String fcmToken) {
        // Token and version go through one editor, so they are applied together and a reader never
        // sees a new token with an old version.
        mPrefs.edit()
                .putString("PreferenceStore.Gcm_Token", fcmToken)
                .putInt("PreferenceStore.GcmAppVersionCode", mAppVersionCode)
                .apply();
    }

    @Override
    public void saveGigsLocally(String data) {
        mPrefs.edit()
                .putString("PreferenceStore.Gigs", data)
                .apply();
    }

    @Override
    public String loadLocallySavedGigs() {
        // Defaults to "" rather than null, so callers always get a string to parse; the
        // recent-location getters below follow the same rule.
        return mPrefs.getString("PreferenceStore.Gigs", "");
    }

    @Override
    public void saveActiveGigLocally(String data) {
        mPrefs.edit()
                .putString("PreferenceStore.ActiveGig", data)
                .apply();
    }

    @Override
    public String getLocallySavedActiveGig() {
        return mPrefs.getString("PreferenceStore.ActiveGig", "");
    }

    @Override
    public void saveLastVisibleBoundsOnMap(HashMap<BoundType, Float> bounds) {
        // All four enum keys must be present in the map; a missing one unboxes null and throws
        // NullPointerException before anything is stored. The keys are the bare enum names without
        // the "PreferenceStore." prefix, and values are kept as float, so coordinates lose
        // precision.
        mPrefs.edit()
                .putFloat(BoundType.NE_LAT.name(), bounds.get(BoundType.NE_LAT))
                .putFloat(BoundType.NE_LONG.name(), bounds.get(BoundType.NE_LONG))
                .putFloat(BoundType.SW_LAT.name(), bounds.get(BoundType.SW_LAT))
                .putFloat(BoundType.SW_LONG.name(), bounds.get(BoundType.SW_LONG))
                .apply();
    }

    @Override
    public LatLngBounds getLastVisibleBoundsOnMap() {
        // Each float is widened to double; when nothing was saved every corner defaults to 0,
        // which gives a bounds collapsed to the single point (0, 0).
        Double neLat = Double.valueOf(mPrefs.getFloat(BoundType.NE_LAT.name(), 0));
        Double neLong = Double.valueOf(mPrefs.getFloat(BoundType.NE_LONG.name(), 0));
        Double swLat = Double.valueOf(mPrefs.getFloat(BoundType.SW_LAT.name(), 0));
        Double swLong = Double.valueOf(mPrefs.getFloat(BoundType.SW_LONG.name(), 0));
        // LatLngBounds takes the southwest corner first and then the northeast one, matching how
        // the saved values are paired here.
        return new LatLngBounds(new LatLng(swLat, swLong), new LatLng(neLat, neLong));
    }

    @Override
    public boolean isFtueEnabled() {
        // Defaults to true, so the first-time experience is enabled on a fresh install until
        // setEnableFtue(false) is stored.
        return mPrefs.getBoolean("PreferenceStore.EnableFtue", true);
    }

    @Override
    public void setEnableFtue(boolean enable) {
        mPrefs.edit()
                .putBoolean("PreferenceStore.EnableFtue", enable)
                .apply();
    }

    @Override
    public boolean hasShownFtue() {
        return mPrefs.getBoolean("PreferenceStore.ShownFtue", false);
    }

    @Override
    public void setHasShownFtue(boolean hasShown) {
        mPrefs.edit()
                .putBoolean("PreferenceStore.ShownFtue", hasShown)
                .apply();
    }

    @Override
    public void setHasShownDriverOnboarding(boolean hasShown) {
        mPrefs.edit()
                .putBoolean("PreferenceStore.ShownDriverOnboarding", hasShown)
                .apply();
    }

    @Override
    public boolean hasShownDriverOnboarding() {
        return mPrefs.getBoolean("PreferenceStore.ShownDriverOnboarding", false);
    }

    @Override
    public boolean isGigListDefault() {
        return mPrefs.getBoolean("PreferenceStore.GigListDefault", false);
    }

    @Override
    public String loadLocallySavedRecentPickupLocations() {
        return mPrefs.getString("PreferenceStore.RecentLocations.Pickup", "");
    }

    @Override
    public String loadLocallySavedRecentDeliveryLocations() {
        return mPrefs.getString("PreferenceStore.RecentLocations.Delivery", "");
    }

    @Override
    public void saveGrantedPermissions(Context context) {
        // The granted permissions are copied into a new HashSet because putStringSet needs a Set;
        // the Set stored here replaces the previous one completely.
        Set<String> permissions = new HashSet<>(TalradorPermissionUtils.getGrantedPermissions(context));
        mPrefs.edit()
                .putStringSet("PreferenceStore.Permissions", permissions)
                .apply();
    }

    @Override
    public Set<String> getGrantedPermissions(Context c) {
        // Returns null until saveGrantedPermissions has run once; per the SharedPreferences
        // contract the returned set must not be modified by callers.
        return mPrefs.getStringSet("PreferenceStore.Permissions", null);
    }

    @Override
    public void saveShowedPromotions(String promotions) {
        mPrefs.edit()
                .putString("PreferenceStore.ShowedPromotions", promotions)
                .apply();
    }

    @Override
    public String getShowedPromotions() {
        // Defaults to null, unlike the gig getters, so callers must handle a missing value
        // themselves.
        return mPrefs.getString("PreferenceStore.ShowedPromotions", null);
    }

    @Override
    public void setGigListDefault(boolean isGigListDefault) {
        mPrefs.edit()
                .putBoolean("PreferenceStore.GigListDefault", isGigListDefault)
                .apply();
    }

    @Override
    public void saveTripHistory(String tripHistory) {
        mPrefs.edit()
                .putString("PreferenceStore.TripsHistory", tripHistory)
                .apply();
    }

    @Override
    public String getTripHistory() {
        return mPrefs.getString("PreferenceStore.TripsHistory", null);
    }

    @Override
    public void saveDeliveryNotes(String deliveryNotes) {
        mPrefs.edit()
                .putString("PreferenceStore.DeliveryNotes", deliveryNotes)
                .apply();
    }

    @Override
    public String getDeliveryNotes() {
        return mPrefs.getString("PreferenceStore.DeliveryNotes", null);
    }

    @Override
    public void saveLastProfileFlagsLoad(String date, String customer_id) {
        // Read, change, write: the existing customer-to-date map is loaded (empty if absent), this
        // customer's entry is added or overwritten, and the whole map is stored again, e.g.
        // {"7":"a"} plus ("9","b") becomes {"7":"a","9":"b"}.
        HashMap<String, Object> flagsLoadTime =
                parseMapFromPreferences("PreferenceStore.ProfileFlagsTime", "String");
        flagsLoadTime.put(customer_id, date);
        Gson gson = new Gson();
        String updatedLoadTimeMap = gson.toJson(flagsLoadTime);
        mPrefs.edit()
                .putString("PreferenceStore.ProfileFlagsTime", updatedLoadTimeMap)
                .apply();
    }

    @Override
    public String getLastProfileFlagsLoad(String customer_id) {
        // Returns early when nothing is stored; otherwise the map is parsed with String values so
        // the cast below holds.
        String loadTimeMap = mPrefs.getString("PreferenceStore.ProfileFlagsTime", null);
        if (loadTimeMap == null) {
            return null;
        }
        HashMap<String, Object> flagsLoadTime =
                parseMapFromPreferences("PreferenceStore.ProfileFlagsTime", "String");
        if (flagsLoadTime.containsKey(customer_id)) {
            return (String) flagsLoadTime.get(customer_id);
        }
        return null;
    }

    @Override
    public void updateProfileFlags(int customer_id, List<ProfileFlag> flags) {
        // The int id is turned into a string key because JSON object keys are strings;
        // getProfileFlags converts the id the same way so the lookup matches.
        HashMap<String, Object> profileFlags =
                parseMapFromPreferences("PreferenceStore.ProfileFlags", "List<ProfileFlag>");
        profileFlags.put(String.valueOf(customer_id), flags);
        Gson gson = new Gson();
        String profileFlagsMap = gson.toJson(profileFlags);
        mPrefs.edit()
                .putString("PreferenceStore.ProfileFlags", profileFlagsMap)
                .apply();
    }

    @Override
    public List<ProfileFlag> getProfileFlags(int customer_id) {
        String flagsMap = mPrefs.getString("PreferenceStore.ProfileFlags", null);
        if (flagsMap == null) {
            return null;
        }
        HashMap<String, Object> profileFlags =
                parseMapFromPreferences("PreferenceStore.ProfileFlags", "List<ProfileFlag>");
        if (profileFlags.containsKey(String.valueOf(customer_id))) {
            // The cast holds because the "List<ProfileFlag>" type flag makes Gson build
            // ProfileFlag lists rather than generic maps.
            return (List<ProfileFlag>) profileFlags.get(String.valueOf(customer_id));
        }
        return null;
    }

    @Override
    public void updateRatingDialog(String response) {
        // Times are epoch seconds, matching what showRatingDialog compares against.
        long now = new Date().getTime() / 1000;
        int responseInt;
        // A response outside the four known strings maps to -1 and leads to showing the dialog
        // now; a null response throws NullPointerException in this string switch.
        switch (response) {
            case "not now":
                responseInt = 0;
                break;
            case "email":
                responseInt = 1;
                break;
            case "never again":
                responseInt = 2;
                break;
            case "play store":
                responseInt = 3;
                break;
            default:
                responseInt = -1;
                break;
        }
        long nextDate;
        switch (responseInt) {
            case 0://thirty days later from today
                // The delay is computed in int seconds before it is added to the long: 30 days is
                // 2,592,000 s and 60 days is 5,184,000 s.
                nextDate = now + 30 * 24 * 60 * 60;
                break;
            case 1://sixty days later from today
                nextDate = now + 60 * 24 * 60 * 60;
                break;
            case 2://ten years later from today (never show again)
                // 10 * 365 days is 315,360,000 s, still within int range, which pushes the next
                // showing about ten years out.
                nextDate = now + 10 * 365 * 24 * 60 * 60;
                break;
            case 3://ten years later from today (already rated)
                nextDate = now + 10 * 365 * 24 * 60 * 60;
                break;
            default:
                // Storing the current time makes showRatingDialog return true at once.
                nextDate = now;//now, show it
                break;
        }
        mPrefs.edit()
                .putLong("PreferenceStore.RatingDialog", nextDate)
                .apply();
    }

    @Override
    public boolean showRatingDialog() {
        long now = new Date().getTime() / 1000;
        // With no stored date the default is now, so the dialog is due until updateRatingDialog
        // has been called.
        long nextShowDate = mPrefs.getLong("PreferenceStore.RatingDialog", now);
        return now >= nextShowDate;
    }

    /**
     * Used to parse HashMap of preferences
     * @param preference preference key to be loaded from shared preferences object
     * @param typeFlag type of the values in the HashMap. Used for generics to Gson to parse
     * @return HashMap<String,Object> with parsed preferences
     */
    private HashMap<String, Object> parseMapFromPreferences(String preference, String typeFlag) {
        // A missing key yields a new empty map, so callers can always put into the result;
        // otherwise typeFlag picks the TypeToken that tells Gson which value type to build.
        HashMap<String, Object> loadTimeMap;
        String nullcheck = mPrefs.getString(preference, null);
        if (nullcheck == null) {
            loadTimeMap = new HashMap<String, Object>();
        } else {
            switch (typeFlag) {
                // Without this typed token Gson would turn each flag into a generic map, and the
                // cast to List<ProfileFlag> in getProfileFlags would then give the wrong element
                // type.
                case "List<ProfileFlag>":
                    Gson gson = new Gson();
                    Type listType = new TypeToken<HashMap<String, List<ProfileFlag>>>() {}.getType();
                    loadTimeMap = gson.fromJson(nullcheck, listType);
                    break;
                case "String":
                    Gson gson2 = new Gson();
                    Type listType2 = new TypeToken<HashMap<String, String>>() {}.getType();
                    loadTimeMap = gson2.fromJson(nullcheck, listType2);
                    break;
                default:
                    // Any other flag parses values into Gson's generic types: maps, lists,
                    // strings, doubles and booleans.
                    Gson gson3 = new Gson();
                    Type listType3 = new TypeToken<HashMap<String, Object>>() {}.getType();
                    loadTimeMap = gson3.fromJson(nullcheck, listType3);
                    break;
            }
        }
        return loadTimeMap;
    }

    /**
     * Writing null with putString removes the key, so these seven keys are cleared; the FCM token,
     * active gig, profile flags, bounds, permissions and the FTUE and rating settings are left as
     * they are.
     */
    @Override
    public void resetStore() {
        //clear local data
        mPrefs.edit()
                .putString("PreferenceStore.Gigs", null)
                .putString("PreferenceStore.AgentSeenOnboarding", null)
                .putString("PreferenceStore.Trips", null)
                .putString("PreferenceStore.TripsHistory", null)
                .putString("PreferenceStore.TalradorRegDraft", null)
                .putString("PreferenceStore.DeliveryNotes", null)
                .putString("PreferenceStore.ProfileFlagsTime", null)
                .apply();
    }
}
