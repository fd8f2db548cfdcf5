/*
 * Binds LocalGigsNotificationFragment's view fields through ButterKnife. The constructor finds
 * each view in the inflated layout by id and stores it in the matching field, and unbind sets them
 * all back to null. The fragment keeps this object as mUnbinder from ButterKnife.bind, and its
 * init needs the fields filled first.
 */
package com.talrador.android.app.controller.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LocalGigsNotificationFragment_ViewBinding implements Unbinder {
  private LocalGigsNotificationFragment target;

  @UiThread
  public LocalGigsNotificationFragment_ViewBinding(LocalGigsNotificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into the message, so a layout mismatch fails here at bind time.
    target.mProximityAlertSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_On_Off_switch, "field 'mProximityAlertSwitch'", Switch.class);
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_info_label, "field 'mInfoTextView'", TextView.class);
    target.mSmallCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_small, "field 'mSmallCheckBox'", CheckBox.class);
    target.mMediumCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_medium, "field 'mMediumCheckBox'", CheckBox.class);
    target.mLargeCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_large, "field 'mLargeCheckBox'", CheckBox.class);
    target.mXLargeCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_xlarge, "field 'mXLargeCheckBox'", CheckBox.class);
    target.mHugeCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_huge, "field 'mHugeCheckBox'", CheckBox.class);
    target.mPetCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_size_pet, "field 'mPetCheckBox'", CheckBox.class);
    target.mSizesCategoryContainer = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_radiobutton_section_size_category, "field 'mSizesCategoryContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalGigsNotificationFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the views of the inflated layout.
    target.mProximityAlertSwitch = null;
    target.mInfoTextView = null;
    target.mSmallCheckBox = null;
    target.mMediumCheckBox = null;
    target.mLargeCheckBox = null;
    target.mXLargeCheckBox = null;
    target.mHugeCheckBox = null;
    target.mPetCheckBox = null;
    target.mSizesCategoryContainer = null;
  }
}
