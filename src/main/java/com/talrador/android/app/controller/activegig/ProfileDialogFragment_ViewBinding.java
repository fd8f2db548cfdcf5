/*
 * Connects ProfileDialogFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up six views by id and stores them in the fragment's fields. It also attaches
 * debouncing click listeners to three buttons, and these forward to the fragment's view-profile,
 * text and call handlers. unbind clears the fields and listeners, and a second call to it throws.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.BadgedAvatarView;

public class ProfileDialogFragment_ViewBinding implements Unbinder {
  private ProfileDialogFragment target;

  /**
   * The three button views are kept so that unbind can remove their listeners.
   */
  private View viewProfileButton;

  private View textButton;

  private View callButton;

  public ProfileDialogFragment_ViewBinding(final ProfileDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // quoted description names the field in that error.
    target.mVehicleImageView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_vehicle_imageview, "field 'mVehicleImageView'", ImageView.class);
    target.mBadgedAvatarView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_badgedavatarview, "field 'mBadgedAvatarView'", BadgedAvatarView.class);
    target.mDriverNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_driver_name_textview, "field 'mDriverNameTextView'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mVehicleDetailTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_vehicle_detail_textview, "field 'mVehicleDetailTextView'", TextView.class);
    target.mRoleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_profile_verified_textview, "field 'mRoleTextView'", TextView.class);
    viewProfileButton = Utils.findRequiredView(source, R.id.fragment_dialog_profile_view_profile_button, "method 'onViewProfileClick'");
    // Debouncing listeners filter out rapid repeated clicks, so a double tap does not start two
    // profile screens.
    viewProfileButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewProfileClick();
      }
    });
    textButton = Utils.findRequiredView(source, R.id.fragment_dialog_profile_text_button, "method 'onTextClick'");
    textButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClick();
      }
    });
    callButton = Utils.findRequiredView(source, R.id.fragment_dialog_profile_call_button, "method 'onCallClick'");
    callButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileDialogFragment target = this.target;
    // Clearing target below makes this check reject any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleImageView = null;
    target.mBadgedAvatarView = null;
    target.mDriverNameTextView = null;
    target.mRatingBar = null;
    target.mVehicleDetailTextView = null;
    target.mRoleTextView = null;

    // Removing the listeners drops the buttons' references to the fragment, so the views no longer
    // keep it alive.
    viewProfileButton.setOnClickListener(null);
    viewProfileButton = null;
    textButton.setOnClickListener(null);
    textButton = null;
    callButton.setOnClickListener(null);
    callButton = null;
  }
}
