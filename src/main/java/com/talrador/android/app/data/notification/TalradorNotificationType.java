package com.talrador.android.app.data.notification;

import android.text.TextUtils;

/**
 * List of the different types of notifications that the server can forward.
 * Event names not contained within this enum map to {@link #UNKNOWN}.
 *
 */
public enum TalradorNotificationType {
  BADGE_NOTIFICATION("badge_notification"),
  BASIC_USER_ENGAGEMENT("basic_user_engagement"),
  BID_ACCEPTANCE("bid_acceptance"),
  BID_CANCELLED("bid_cancelled"),
  BID_DECLINED("bid_declined"),
  BID_NOTIFICATION("bid_notification"),
  BID_REJECTED("bid_rejected"),
  COMMENT_NOTIFICATION("comment_notification"),
  DRIVERS_LICENSE_FAILED("drivers_license_failure"),
  GIG_CANCEL("gig_cancel"),
  /**
   * Constant names need not match their event strings. The constant name is used as the
   * notification tag, while the event string is the wire value.
   */
  GIG_DELIVERED("gig_state_transition"),
  GIG_EVENT("gig_event"),
  GIG_EXPIRATION("gig_expiration"),
  GIG_NO_OFFERS("gig_no_offers"),
  GIG_UPDATED("gig_updated"),
  GIG_UNEXPIRED("gig_unexpired"),
  DELIVER_ATTEMPTED("delivery_attempted"),
  REFERRAL_CREDIT_APPLIED("referral_credit_applied"),
  RETURN_INITIATED("return_initiated"),
  PROXIMITY_NOTIFICATION("proximity_alert"),
  PAYMENT_ACCOUNT_VERIFICATION("payment_account_verification"),
  TRIP_ALERT("trip_alert"),
  UNKNOWN("this_does_not_exist");


  private TalradorNotificationType(String eventName) {
    mEventName = eventName;
  }

  /**
   * Creates a {@link com.talrador.android.app.data.notification.TalradorNotificationType} from an event name.
   * @param eventName The string representation of the {@link com.talrador.android.app.data.notification.TalradorNotificationType}.
   * @return Returns a {@link com.talrador.android.app.data.notification.TalradorNotificationType} if it is successfully found, or
   * {@link com.talrador.android.app.data.notification.TalradorNotificationType#UNKNOWN} if an invalid eventName string is passed in.
   */
  public static TalradorNotificationType fromEventName(String eventName) {
    // Null or empty names map to UNKNOWN, so this method never returns null.
    if (TextUtils.isEmpty(eventName)) {
      return UNKNOWN;
    }
    TalradorNotificationType[] notificationTypes = TalradorNotificationType.values();
    for (TalradorNotificationType notificationType : notificationTypes) {
      // Matching is exact and case-sensitive, and the first match in declaration order wins. Event
      // strings must therefore stay unique.
      if (notificationType.mEventName.equals(eventName)) {
        return notificationType;
      }
    }
    return UNKNOWN;
  }

  private String mEventName;
}
