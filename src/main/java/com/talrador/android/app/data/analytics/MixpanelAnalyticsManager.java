/*
 * Wraps one MixpanelAPI instance for the app. It identifies the user on login, signup and logout,
 * records first- and last-visit properties, and tracks events passed in directly or built with
 * EventBuilder. The constructor gets the instance and registers for Mixpanel updates, joining any
 * available experiment when one arrives. As an activity-lifecycle callback it flushes queued data
 * whenever an activity is destroyed; the other lifecycle hooks do nothing. Static helpers turn a
 * person, a gig role and a screen code into the strings used as property values.
 */
package com.talrador.android.app.data.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.OnMixpanelUpdatesReceivedListener;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.Person;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class manages connection with of Mixpanel App to the Talrador App
 */
public class MixpanelAnalyticsManager implements Application.ActivityLifecycleCallbacks, OnMixpanelUpdatesReceivedListener {

    private static final String TAG = "Talrador:" + MixpanelAnalyticsManager.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the identity last passed to identify or alias by login, signup or logout.
     */
    public String mGuid;
    private MixpanelAPI mMixPanel;

    public MixpanelAnalyticsManager(Context context){
        mContext = context;
        initMixPanel();
    }

    /**
     * The profile check runs before the agent check, so a person who is both returns "i will"; a
     * person who is neither returns "anonymous".
     */
    public static String getContactType(Person sender) {
        if (sender.isProfile()) {
            return "i will";
        }
        if (sender.isAgent()) {
            return "someone else";
        }
        return "anonymous";
    }

    /**
     * The first match wins, in the order manager, talrador, then pickup or delivery contact. For
     * example, a profile that is both manager and pickup contact returns "sender".
     */
    public static String getUserConnection(GigDetail gigDetail, int profileId) {
        if ( gigDetail.isCurrentUserManager(profileId) ) {
            return "sender";
        }
        if ( gigDetail.isCurrentUserTalrador(profileId) ) {
            return "talrador";
        }
        if ( gigDetail.isCurrentUserPickupContact(profileId) || gigDetail.isCurrentUserDeliveryContact(profileId)) {
            return "agent";
        }
        return "other";
    }

    public String getDistinctId() {
        return this.mMixPanel.getDistinctId();
    }

    /**
     * identify switches events and the people profile to the given id, then the visit properties
     * are registered again under that identity.
     */
    public void login(String id) {
        mGuid = id;
        mMixPanel.identify(mGuid);
        mMixPanel.getPeople().identify(mGuid);
        setupBasicInfo();
    }

    /**
     * alias links id to the current distinct ID, which a null original stands for, so events
     * recorded before signup join the new identity.
     */
    public void signup(String id) {
        mGuid = id;
        mMixPanel.alias(mGuid, null);
        mMixPanel.getPeople().identify(mGuid);
        setupBasicInfo();

    }

    /**
     * A fresh random UUID gives the logged-out session its own anonymous identity, so later events
     * are not attributed to the previous user.
     */
    public void logout() {
        mGuid = UUID.randomUUID().toString();
        mMixPanel.identify(mGuid);
        mMixPanel.getPeople().identify(mGuid);
        setupBasicInfo();
    }

    /**
     * "first visit" is written with the once variants, so only the first call's date is kept,
     * while "last visit" is overwritten on every call. Both go into the super properties and into
     * the people profile.
     */
    public void setupBasicInfo() {
        Log.d(TAG, "Mixpanel Setup");
        MixpanelAPI.People people = mMixPanel.getPeople();

        JSONObject superOnce = getProperty("first visit", new Date());
        JSONObject superProperty = getProperty("last visit", new Date());

        mMixPanel.registerSuperPropertiesOnce(superOnce);
        mMixPanel.registerSuperProperties(superProperty);
        people.setOnce(superOnce);
        people.set(superProperty);
    }

    private void initMixPanel() {
        mMixPanel = MixpanelAPI.getInstance(mContext, "YOUR_MIXPANEL_TOKEN");


        mMixPanel.getPeople().addOnMixpanelUpdatesReceivedListener(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    public void sendEvent(String key, JSONObject values) {
        Log.d(TAG, "event: " + key);

        mMixPanel.track(key, values);
    }

    public void sendSimpleEvent(String eventName) {
        Log.d(TAG, "event: " + eventName);
        mMixPanel.track(eventName);
    }

    public void sendBooleanEvent(String event, String property, boolean signedIn) {
        sendEvent(event, getProperty(property, signedIn));
    }

    public void sendStringEvent(String event, String propertyName, String propValue) {
        sendEvent(event, getProperty(propertyName, propValue));
    }

    /**
     * On a put failure this returns an empty object rather than null, so callers can always pass
     * the result straight on.
     */
    public JSONObject getProperty(String key, Object value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            return object;
        } catch (JSONException e) {
            Log.e(TAG, "getProperty method:" + e.getMessage());
        }
        return new JSONObject();
    }

    /**
     * Returns 0 when there are no super properties, and also when the key is missing or not
     * numeric, because getDouble then throws JSONException.
     */
    public double getDoubleValue(String key) {
        try {
            if (mMixPanel.getSuperProperties() != null){
                return mMixPanel.getSuperProperties().getDouble(key);
            } else {
                return 0;
            }
        } catch (JSONException e) {
            Log.e(TAG, "getDoubleValue method:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Flushes whenever any activity is destroyed, so queued events and profile updates are sent
     * then.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        mMixPanel.flush();
    }

    /**
     * People properties are set first, super properties registered next, and the event tracked
     * last. A listed name missing from the JSON makes get throw JSONException, which is logged,
     * and only that name is skipped.
     */
    public void send(EventBuilder eventBuilder) {
        for (String name : eventBuilder.getPeopleProperties()) {
            try {
                mMixPanel.getPeople().set(getProperty(
                        name, eventBuilder.getJsonObject().get(name)));
            } catch (JSONException e) {
                Log.e(TAG, "send method:" + e.getMessage());
            }
        }

        for (String name : eventBuilder.getSuperProperties()) {
            try {
                mMixPanel.registerSuperProperties(getProperty(
                        name, eventBuilder.getJsonObject().get(name)));
            } catch (JSONException e) {
                Log.e(TAG, "send method:" + e.getMessage());
            }
        }

        sendEvent(eventBuilder.getName(), eventBuilder.getJsonObject());
    }

    public void setPeopleProperties(JSONObject properties) {
        mMixPanel.getPeople().set(properties);
    }

    /**
     * Runs when Mixpanel reports new updates, and joins any experiment that is available.
     */
    @Override
    public void onMixpanelUpdatesReceived() {

        Log.d(TAG,"Updated Received : Joining Experiment");
        mMixPanel.getPeople().joinExperimentIfAvailable();

    }


    // 1 = list, 2 = map, 3 = my gigs, 4 = browse gigs
    public static String getSourceScreenString(int startedByCode) {
        // Codes outside 1 to 4, such as 0 or 5, fall through the switch and return null.
        switch (startedByCode) {
            case 1:
                return "list";
            case 2:
                return "map";
            case 3:
                return "my gigs";
            case 4:
                return "browse gigs";
        }
        return null;
    }
}
