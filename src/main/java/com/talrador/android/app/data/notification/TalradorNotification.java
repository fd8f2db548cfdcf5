/*
 * Turns a push payload map into a notification and decides where tapping it leads.
 * newInstanceFromPayload requires a title and body, maps the event name to a type and parses
 * optional gig, trip and badge ids. getPendingIntent then tests proximity, trip, gig share, badge
 * and bank verification in that order before falling back to getIntent, which picks one
 * destination by type. The gig id doubles as the notification id and request code, so
 * notifications for different gigs get distinct pending intents.
 */
package com.talrador.android.app.data.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.profile.VerifyAchActivity;
import com.talrador.android.app.controller.share.ShareTheLoveActivity;
import com.talrador.android.app.util.TalradorIntentUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Abstraction of a notification received as a payload.
 *
 */
public class TalradorNotification implements Serializable {
  private static final String TAG = "TalradorNotification";

  /**
   * Creates an instance of a notification from a map.
   * @param map A map whose values are the string representations of the notification data.
   * If the title or message body is missing, returns null;
   */
  public static TalradorNotification newInstanceFromPayload(Map<String, String> map) {
    String notificationName = map.get("event");
    String title = map.get("message_title");
    String message = map.get("message_body");
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
      return null;
    }
    // fromEventName returns UNKNOWN for a missing or unrecognised event, so the type is never null
    // and name() in the constructor always has a value.
    TalradorNotificationType notificationType = TalradorNotificationType.fromEventName(notificationName);
    Integer gigId;
    try {
      // Integer.valueOf throws NumberFormatException for null as well as for malformed text, so a
      // missing gig_id and a bad one both end up as null.
      gigId = Integer.valueOf(map.get("gig_id"));
    } catch (NumberFormatException e) {
      gigId = null;
    }
    int badgeId = 0;
    String badgeIdStr = map.get("badge_ids");
    if (badgeIdStr != null) {
      // Only the first id of a bracketed list is kept: "[12,7]" splits into "12" and "7", giving
      // badgeId 12, while "[]" leaves one empty token and badgeId stays 0.
      String[] badgeIdTokens = badgeIdStr.replace("[", "").replace("]", "").split(",");
      if (!TextUtils.isEmpty(badgeIdTokens[0])) {
        badgeId = Integer.valueOf(badgeIdTokens[0]);
      }
    }
    TalradorNotification notification;
    Integer tripId;
    try {
      tripId = Integer.valueOf(map.get("trip_id"));
    } catch (NumberFormatException e) {
      tripId = null;
    }
    String imageUrl = map.get("image_url");
    notification = new TalradorNotification(notificationType, title, message, gigId, imageUrl, badgeId);
    // The constructor has no trip parameter, so the trip id is set afterwards; a null here makes
    // isTripNotification false.
    notification.setTripId(tripId);
    String promoCode = map.get("promo_code");
    if (!TextUtils.isEmpty(promoCode)) {
      notification.setPromoCode(promoCode);
    }
    return notification;
  }

  public TalradorNotification(TalradorNotificationType notificationType, String title, String messageBody, Integer gigId,
      String imageUrl, Integer badgeId) {
    mNotificationType = notificationType;
    mTitle = title;
    mMessageBody = messageBody;
    mGigId = gigId;
    mImageUrl = imageUrl;
    // The tag is the enum constant name, for example "GIG_UPDATED", so every notification of one
    // type shares a tag.
    mTag = mNotificationType.name();
    // Falls back to 0 without a gig, so all gig-less notifications share id and request code 0.
    mId = mGigId != null ? mGigId : 0;
    mBadgeId = badgeId;
  }

  public int getId() {
    return mId;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getMessageBody() {
    return mMessageBody;
  }

  public String getTag() {
    return mTag;
  }

  public PendingIntent getPendingIntent(Context context) {
    // Order matters: a proximity notification also carries a gig id, and any payload with a
    // trip_id opens the map tab before its event type is consulted.
    if (isProximityNotification()) {
      Intent intent = HomeActivity.newIntent(context, getId());
      return PendingIntent.getActivity(context, getId(), intent,
          PendingIntent.FLAG_ONE_SHOT);
    }
    if (isTripNotification()) {
      Intent intent = HomeActivity.newIntent(context, HomeActivity.TabType.MAP, getTripId(), getId());
      return PendingIntent.getActivity(context, getId(), intent,
          PendingIntent.FLAG_ONE_SHOT);
    }
    if (isGigShareNotification()) {
      Intent mapIntent = HomeActivity.newIntent(context, HomeActivity.TabType.MY_GIGS);
      int gigId = getGigId();
      Intent gigDetail = GigDetailActivity.newIntent(context, gigId, false);
      Intent shareActivity = ShareTheLoveActivity.newIntent(context, true, gigId);
      // Passes the home, gig detail and share intents in that order, so the share screen is the
      // one shown.
      return TalradorIntentUtils.getPendingIntentStack(context, mapIntent,  gigDetail, shareActivity);
    }
    if (isBadgeNotification()) {
      Intent intent = HomeActivity.newIntent(context, HomeActivity.TabType.PROFILE);
      // Unboxing cannot fail here because isBadgeNotification already required a non-null,
      // non-zero badge id.
      Intent shareTheLoveActivity = ShareTheLoveActivity.newIntent(context, mBadgeId.intValue());
      return TalradorIntentUtils.getPendingIntentStack(context, intent, shareTheLoveActivity);
    }
    if (isBankVerifyNotification()) {
      Intent intent = HomeActivity.newIntent(context, HomeActivity.TabType.PROFILE);
      Intent verifyIntent = VerifyAchActivity.newIntent(context);
      return TalradorIntentUtils.getPendingIntentStack(context, intent, verifyIntent);
    }
    Intent intent = getIntent(context);
    Intent homeIntent = HomeActivity.newIntent(context, HomeActivity.TabType.MY_GIGS);
    if (isBasicUserEngagementNotification()) {
      // The engagement intent targets a service rather than an activity, so getService is used;
      // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same request code so the
      // newest promo code is delivered.
      return PendingIntent.getService(context, mId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    } else {
      return TalradorIntentUtils.getPendingIntentStack(context, homeIntent, intent);
    }
  }

  public boolean isUserVisible() {
    return !TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mMessageBody);
  }

  public int getGigId() {
    // Unboxes mGigId, so this throws NullPointerException unless isGigNotification() is true.
    return mGigId;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public boolean isGigNotification() {
    return mGigId != null;
  }

  public boolean isTripNotification() {
    return mTripId != null;
  }

  public boolean isProximityNotification() {
    return mGigId != null && mNotificationType == TalradorNotificationType.PROXIMITY_NOTIFICATION;
  }

  protected boolean isGigUpdateNotification() {
    return mGigId != null && mNotificationType == TalradorNotificationType.GIG_UPDATED;
  }

  public boolean isProfileNotification() {
    return mNotificationType == TalradorNotificationType.DRIVERS_LICENSE_FAILED
        || mNotificationType == TalradorNotificationType.REFERRAL_CREDIT_APPLIED
        || mNotificationType == TalradorNotificationType.BADGE_NOTIFICATION;
  }

  private boolean isBadgeNotification() {
    // A badge id of 0 means no badge was parsed from the payload.
    return mBadgeId != null && mBadgeId != 0
        && mNotificationType == TalradorNotificationType.BADGE_NOTIFICATION;
  }

  private void setPromoCode(String promoCode) {
    mPromoCode = promoCode;
  }

  private Intent getIntent(Context context) {
    // Checked first, so a profile-type event that also carries a gig id opens gig detail instead
    // of the profile tab.
    if (isGigDetailNotification()) {
      return GigDetailActivity.newIntent(context, getGigId(), false, isGigUpdateNotification());
    }
    if (isProfileNotification()) {
      return HomeActivity.newIntent(context, HomeActivity.TabType.PROFILE);
    }
    if (isMyGigsNotification()) {
      return HomeActivity.newIntent(context, HomeActivity.TabType.MAP);
    }
    if (isBasicUserEngagementNotification()) {
      return BasicUserEngagementService.newIntent(context, mPromoCode);
    }
    if (isMyBidRejectedNotification()) {
      return HomeActivity.newIntent(context, HomeActivity.TabType.ACTIVITY_FEED);
    }
    // Reached by UNKNOWN and any type not matched above, such as BID_REJECTED with a gig id.
    return HomeActivity.newIntent(context, HomeActivity.TabType.MAP);
  }

  private boolean isMyBidRejectedNotification() {
    return mGigId != null && mNotificationType == TalradorNotificationType.BID_DECLINED;
  }

  private boolean isGigDetailNotification() {
    // The excluded types no longer have a useful gig screen; cancel types go to the map tab,
    // BID_DECLINED to the activity feed, BID_REJECTED to the fallback.
    return mGigId != null
        && mNotificationType != TalradorNotificationType.GIG_CANCEL
        && mNotificationType != TalradorNotificationType.BID_DECLINED
        && mNotificationType != TalradorNotificationType.BID_CANCELLED
        && mNotificationType != TalradorNotificationType.BID_REJECTED;
  }

  private boolean isMyGigsNotification() {
    return mNotificationType == TalradorNotificationType.GIG_CANCEL
        || mNotificationType == TalradorNotificationType.BID_CANCELLED;
  }

  private boolean isBasicUserEngagementNotification() {
    return mNotificationType == TalradorNotificationType.BASIC_USER_ENGAGEMENT;
  }
  private boolean isGigShareNotification() {
    return mGigId != null && mNotificationType == TalradorNotificationType.GIG_NO_OFFERS;
  }

  private boolean isBankVerifyNotification() {
    return mNotificationType == TalradorNotificationType.PAYMENT_ACCOUNT_VERIFICATION;
  }
  public TalradorNotificationType getNotificationType() {
    return mNotificationType;
  }

  public void setTripId(Integer tripId) {
    mTripId = tripId;
  }

  public Integer getTripId() {
    return mTripId;
  }

  private final TalradorNotificationType mNotificationType;
  private final String mTitle;
  private final String mMessageBody;
  private final String mTag;
  private final Integer mGigId;
  private final String mImageUrl;
  private final int mId;
  /**
   * Not final because it is assigned after construction by setTripId.
   */
  private Integer mTripId;
  private final Integer mBadgeId;
  /**
   * Set only when the payload had a non-empty promo_code; otherwise null reaches
   * BasicUserEngagementService.
   */
  private String mPromoCode;
}
