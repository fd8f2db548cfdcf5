/*
 * Forwards each app analytics event to the Facebook App Events logger, and also logs a standard
 * Facebook event when the label matches a known app event. The constructor activates app-event
 * tracking for the application, creates the logger and registers with EventHelper, after which
 * onEvent receives TalradorAnalyticEvent instances. Every event is logged under its raw label.
 * FBAppEventType then maps selected labels to an AppEventsConstants name, so a matching event
 * produces two logger calls.
 */
package com.talrador.android.app.data.analytics;

import android.app.Application;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;

public class FacebookAnalyticsManager {


    private AppEventsLogger mAppEventsLogger;

    public FacebookAnalyticsManager( Application application ) {
        AppEventsLogger.activateApp(application);
        mAppEventsLogger = AppEventsLogger.newLogger(application);
        EventHelper.registerSubscriber(this);

    }

    /**
     * Receives each analytics event delivered through the EventHelper registration made in the
     * constructor.
     */
    public void onEvent(TalradorAnalyticEvent event ) {
        sendEventToTracker(event);
    }

    private void sendEventToTracker(TalradorAnalyticEvent event) {

        String eventName = event.getLabel();

        mAppEventsLogger.logEvent( eventName );
        // The lookup compares the whole label exactly. An unmatched label returns null, and only
        // the raw event already logged above is sent.
        FBAppEventType fbAppEventType = FBAppEventType.fromEvent(eventName);
        if ( fbAppEventType != null  ) {
            Log.d("FacebookAnalyticsManager", "Event: " + event.getLabel() + "; " + event.getAction() + "; " + fbAppEventType.getFbEvent());
            mAppEventsLogger.logEvent(fbAppEventType.getFbEvent());
        }
    }

    /**
     * Each constant pairs an app event label with the standard Facebook event logged for it. Two
     * labels, br_signup and facebook_signup, both map to the same completed-tutorial event.
     */
    private enum FBAppEventType {
        ACHIEVED_LEVEL( "ftue2_how_to_drive", AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL),
        UNLOCKED_ACHIEVEMENT( "ftue2_how_to_send", AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT ),
        COMPLETED_REGISTRATION( "rr_checking", AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION ),
        ADDED_PAYMENT_INFO("sr_credit_card", AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO),
        SEARCHED("invite_friends", AppEventsConstants.EVENT_NAME_SEARCHED),
        SPENT_CREDITS("promo_code", AppEventsConstants.EVENT_NAME_SPENT_CREDITS),
        ADDED_TO_CART("gig_bid", AppEventsConstants.EVENT_NAME_ADDED_TO_CART),
        ADDED_TO_WISHLIST("gig_created", AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST),
        VIEWED_CONTENT("estimator_create", AppEventsConstants.EVENT_NAME_VIEWED_CONTENT),
        INITIATED_CHECKOUT("cancel_gig", AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT),
        RATED("gig_completed", AppEventsConstants.EVENT_NAME_RATED),
        REGISTRATION_EMAIL("br_signup", AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL ),
        REGISTRATION_FACEBOOK("facebook_signup",AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL );

        private String mEvent;
        private String mFbEvent;


        FBAppEventType(String event, String fbEvent ) {
            mEvent = event;
            mFbEvent = fbEvent;
        }

        public String getEvent() {
            return mEvent;
        }

        public String getFbEvent() {
            return mFbEvent;
        }

        /**
         * Scans values() in declaration order, comparing the argument with each constant's app
         * label. For example, "gig_bid" returns ADDED_TO_CART, whose Facebook name is
         * EVENT_NAME_ADDED_TO_CART.
         */
        public static FBAppEventType fromEvent( String fbEvent ) {
            for (FBAppEventType eventType : values() ) {
                if (eventType.getEvent().equals(fbEvent)) {
                    return eventType;
                }
            }
            return null;
        }
    }
}
