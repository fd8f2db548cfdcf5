/*
 * Connects a ProfileInfoView to the child views and colors that its annotated fields name. The
 * constructor looks up each child by id inside the given source view, casts it to the field's type
 * and stores it on the target. It then resolves both colors from the source's context. unbind
 * releases the view references and can run only once; it leaves the two color ints as they are.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileInfoView_ViewBinding implements Unbinder {
  private ProfileInfoView target;

  public ProfileInfoView_ViewBinding(ProfileInfoView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so the layout must contain all nine ids.
    target.mBadgedAvatarView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_badgedavatarview, "field 'mBadgedAvatarView'", BadgedAvatarView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_name_textview, "field 'mNameTextView'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.view_profile_info_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_description_textview, "field 'mDescriptionTextView'", TextView.class);
    target.mPhoneImageView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_phone_imageview, "field 'mPhoneImageView'", ImageView.class);
    target.mRatingCountTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_rating_count_textview, "field 'mRatingCountTextView'", TextView.class);
    target.mCarCategoryTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_car_category_textview, "field 'mCarCategoryTextView'", TextView.class);
    target.mTextBidMessageTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_info_message_textview, "field 'mTextBidMessageTextView'", TextView.class);
    target.mBadgesContainer = Utils.findRequiredViewAsType(source, R.id.view_profile_info_badges_linearlayout, "field 'mBadgesContainer'", LinearLayout.class);

    // Colors are read through the source view's context, matching the R.color entries named on the
    // fields.
    Context context = source.getContext();
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.primary);
    target.mNonPrimaryColor = ContextCompat.getColor(context, R.color.dark);
  }

  @Override
  public void unbind() {
    ProfileInfoView target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgedAvatarView = null;
    target.mNameTextView = null;
    target.mRatingBar = null;
    target.mDescriptionTextView = null;
    target.mPhoneImageView = null;
    target.mRatingCountTextView = null;
    target.mCarCategoryTextView = null;
    target.mTextBidMessageTextView = null;
    target.mBadgesContainer = null;
  }
}
