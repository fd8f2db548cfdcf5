/*
 * Assigns the avatar and badge image views of a BadgedAvatarView from its layout and clears them
 * on unbind, which may run only once.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class BadgedAvatarView_ViewBinding implements Unbinder {
  private BadgedAvatarView target;

  public BadgedAvatarView_ViewBinding(BadgedAvatarView target, View source) {
    this.target = target;

    // Both lookups fail at bind time if the id is missing or does not hold an ImageView.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.view_badged_avatar_avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    target.mVerifiedBadgeImageView = Utils.findRequiredViewAsType(source, R.id.view_badged_avatar_verified_badge_imageview, "field 'mVerifiedBadgeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgedAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.mAvatarImageView = null;
    target.mVerifiedBadgeImageView = null;
  }
}
