/*
 * Connects ProfileBadgesView's annotated fields to views in its inflated layout and later
 * disconnects them. The constructor sets all three fields at once and throws if any id is missing
 * or has the wrong type. unbind sets them back to null and may be called only once.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileBadgesView_ViewBinding implements Unbinder {
  private ProfileBadgesView target;

  public ProfileBadgesView_ViewBinding(ProfileBadgesView target, View source) {
    this.target = target;

    target.mBadgesContainer = Utils.findRequiredViewAsType(source, R.id.view_profile_badges_container, "field 'mBadgesContainer'", LinearLayout.class);
    target.mBadgesEarned = Utils.findRequiredViewAsType(source, R.id.view_profile_badges_earned_counter, "field 'mBadgesEarned'", TextView.class);
    target.mAllBadgesButton = Utils.findRequiredViewAsType(source, R.id.view_profile_view_all_badges, "field 'mAllBadgesButton'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileBadgesView target = this.target;
    // A second unbind throws, because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgesContainer = null;
    target.mBadgesEarned = null;
    target.mAllBadgesButton = null;
  }
}
