/*
 * Looks up each bound child of a GigSummaryView by id in the inflated view and stores it in the
 * matching field. The constructor runs when ButterKnife.bind is called with a GigSummaryView. Each
 * lookup uses findRequiredView or findRequiredViewAsType, which throw with the given field
 * description in the message when the id is missing or, for the typed form, when the view has
 * another type. unbind can succeed only once: it drops the target reference first, so a second
 * call throws IllegalStateException. After unbind, every bound field of the target is null, and
 * any GigSummaryView setter that touches one would throw a NullPointerException.
 */
package com.talrador.android.app.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class GigSummaryView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeat call.
   */
  private GigSummaryView target;

  @UiThread
  public GigSummaryView_ViewBinding(GigSummaryView target, View source) {
    this.target = target;

    target.mGigStatusTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_info_status_bar_textview, "field 'mGigStatusTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_gig_title, "field 'mTitleTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_price_textview, "field 'mPriceTextView'", TextView.class);
    target.mPickupLocationTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_pickup_locations_textview, "field 'mPickupLocationTextView'", TextView.class);
    target.mDeliveryLocationTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_delivery_locations_textview, "field 'mDeliveryLocationTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_imageview, "field 'mImageView'", ImageView.class);
    target.mCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_currency_textview, "field 'mCurrencyTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_time_textview, "field 'mTimeTextView'", TextView.class);
    target.mSizeTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_size_textview, "field 'mSizeTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_distance_textview, "field 'mDistanceTextView'", TextView.class);
    target.mManagerAvatarImageView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_manager_avatar_imageview, "field 'mManagerAvatarImageView'", ImageView.class);
    // The container and the two separators are plain Views, so no type check is applied to them.
    target.mImageContainer = Utils.findRequiredView(source, R.id.view_gig_summary_image_container, "field 'mImageContainer'");
    target.mSeparator = Utils.findRequiredView(source, R.id.view_gig_info_separator, "field 'mSeparator'");
    target.mFullSeparator = Utils.findRequiredView(source, R.id.view_gig_info_separator_full_width, "field 'mFullSeparator'");
    target.mPlusImageView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_price_plus_imageview, "field 'mPlusImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GigSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mGigStatusTextView = null;
    target.mTitleTextView = null;
    target.mPriceTextView = null;
    target.mPickupLocationTextView = null;
    target.mDeliveryLocationTextView = null;
    target.mImageView = null;
    target.mCurrencyTextView = null;
    target.mTimeTextView = null;
    target.mSizeTextView = null;
    target.mDistanceTextView = null;
    target.mManagerAvatarImageView = null;
    target.mImageContainer = null;
    target.mSeparator = null;
    target.mFullSeparator = null;
    target.mPlusImageView = null;
  }
}
