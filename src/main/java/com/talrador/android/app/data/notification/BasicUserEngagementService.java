/*
 * Runs as an intent service that turns a tapped engagement notification into a promo screen.
 * newIntent stores the promo code in an extra, and onHandleIntent reads it back under the same
 * key, posts an engagement analytics event, then opens ChaChingActivity with that code. If the
 * extra is absent, getStringExtra yields null and that null is passed on.
 */
package com.talrador.android.app.data.notification;

import android.content.Context;
import android.content.Intent;

import com.talrador.android.app.controller.TalradorIntentService;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.push.BasicUserEngagementAnalyticEvent;

/**
 * Posts an engagement analytic event and opens the {@link ChaChingActivity} with the promo code.
 */
public class BasicUserEngagementService extends TalradorIntentService {
  private static final String TAG = "Talrador:" + BasicUserEngagementService.class.getSimpleName();

  private static final String KEY_USER_ENGAGEMENT_PROMO_CODE = "UserEngagementPromoCode";

  /**
   * Generate the intent that is required to start the {@link com.talrador.android.app.data.notification.BasicUserEngagementService}.
   */
  public static Intent newIntent(Context context, String promoCode) {
    Intent intent = new Intent(context, BasicUserEngagementService.class);
    intent.putExtra(KEY_USER_ENGAGEMENT_PROMO_CODE, promoCode);
    return intent;
  }

  public BasicUserEngagementService() {
    super(TAG);
  }

  @Override protected void onHandleIntent(Intent intent) {
    mPromoCode = intent.getStringExtra(KEY_USER_ENGAGEMENT_PROMO_CODE);
    EventHelper.postEvent(new BasicUserEngagementAnalyticEvent());
    Intent chaChingIntent = ChaChingActivity.newIntent(this, mPromoCode);
    // A service has no activity task of its own, so starting an activity from this context needs
    // FLAG_ACTIVITY_NEW_TASK or Android refuses the launch.
    chaChingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(chaChingIntent);
  }

  private String mPromoCode;
}
