/*
 * Butter Knife binding for EditProfilePhotoFragment. The constructor looks up the three annotated
 * views in the inflated layout and fails if any is missing or has the wrong type. It also attaches
 * a debounced click listener on the photo container that calls onSelfieContainerClicked. unbind
 * clears those fields and the listener, and it can run only once.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EditProfilePhotoFragment_ViewBinding implements Unbinder {
  private EditProfilePhotoFragment target;

  /**
   * Keeps the container view so unbind can remove its click listener.
   */
  private View view2131296635;

  public EditProfilePhotoFragment_ViewBinding(final EditProfilePhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatarImageButton = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_photo_imageview, "field 'mAvatarImageButton'", ImageView.class);
    target.mBioEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_photo_bio_edittext, "field 'mBioEditText'", EditText.class);
    target.mRemainingCharsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_edit_profile_photo_bio_remaining_chars_textview, "field 'mRemainingCharsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_edit_profile_photo_image_container, "method 'onSelfieContainerClicked'");
    view2131296635 = view;
    // The debouncing listener ignores repeat taps that arrive before the next frame, so the
    // permission and picker flow starts once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelfieContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfilePhotoFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageButton = null;
    target.mBioEditText = null;
    target.mRemainingCharsTextView = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
