/*
 * Fills each @BindView field of a ProfileBioListItemView by looking up its id under a source view,
 * and clears those fields again on unbind. The constructor does all seven lookups at once. A
 * layout that lacks an id, or holds a view of the wrong class there, fails at bind time rather
 * than later in a setter. unbind may run only once, because the target reference is dropped before
 * the fields are cleared.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.BadgedAvatarView;

public class ProfileBioListItemView_ViewBinding implements Unbinder {
  private ProfileBioListItemView target;

  public ProfileBioListItemView_ViewBinding(ProfileBioListItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, and uses the quoted field name in that message.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_name_textview, "field 'mNameTextView'", TextView.class);
    target.mBioTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_biography_textview, "field 'mBioTextView'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mRatingCountTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_rating_count_textview, "field 'mRatingCountTextView'", TextView.class);
    target.mVerifiedTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_verified_textview, "field 'mVerifiedTextView'", TextView.class);
    target.mPetDriverTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_pet_textview, "field 'mPetDriverTextView'", TextView.class);
    target.mBadgedAvatarView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bio_badgedroadieavatarview, "field 'mBadgedAvatarView'", BadgedAvatarView.class);
  }

  @Override
  public void unbind() {
    ProfileBioListItemView target = this.target;
    // A second unbind throws here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mBioTextView = null;
    target.mRatingBar = null;
    target.mRatingCountTextView = null;
    target.mVerifiedTextView = null;
    target.mPetDriverTextView = null;
    target.mBadgedAvatarView = null;
  }
}
