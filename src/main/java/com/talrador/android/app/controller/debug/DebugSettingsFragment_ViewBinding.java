/*
 * Connects DebugSettingsFragment's views to its fields and handlers. The constructor looks up each
 * required view in the inflated source, stores it in the fragment's fields, and attaches listeners
 * that forward clicks and checked changes to the fragment's methods, keeping each view that got a
 * listener in its own field. unbind, allowed once, clears the fragment's view fields and detaches
 * and drops those retained views.
 */
package com.talrador.android.app.controller.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DebugSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on that to reject a second call.
   */
  private DebugSettingsFragment target;

  /**
   * Only views that received a listener are kept, so unbind can detach it; each field holds the
   * view of one bound id.
   */
  private View view2131296545;
  private View view2131296543;
  private View view2131296544;
  private View view2131296551;
  private View view2131296555;
  private View view2131296554;
  private View view2131296556;
  private View view2131296552;
  private View view2131296553;

  public DebugSettingsFragment_ViewBinding(final DebugSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the layout lacks the id or
    // the view has another type.
    target.mLocationRadiogroup = Utils.findRequiredViewAsType(source, R.id.fragment_debug_settings_location_radiogroup, "field 'mLocationRadiogroup'", RadioGroup.class);
    target.mNormalLocationRadiobutton = Utils.findRequiredViewAsType(source, R.id.fragment_debug_settings_normal_location_radiobutton, "field 'mNormalLocationRadiobutton'", RadioButton.class);
    target.mNullLocationRadiobutton = Utils.findRequiredViewAsType(source, R.id.fragment_debug_settings_null_location_radiobutton, "field 'mNullLocationRadiobutton'", RadioButton.class);
    target.mExpiredLocationRadiobutton = Utils.findRequiredViewAsType(source, R.id.fragment_debug_settings_expired_location_radiobutton, "field 'mExpiredLocationRadiobutton'", RadioButton.class);
    // The checkbox is both a field and a listener target, so it is looked up once with
    // findRequiredView and then cast with castView.
    view = Utils.findRequiredView(source, R.id.fragment_debug_enable_ftue_checkbox, "field 'mFtueEnabledCheckBox' and method 'onEnableFtueChecked'");
    target.mFtueEnabledCheckBox = Utils.castView(view, R.id.fragment_debug_enable_ftue_checkbox, "field 'mFtueEnabledCheckBox'", CheckBox.class);
    view2131296545 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onEnableFtueChecked(p1);
      }
    });
    target.mEventsSpinner = Utils.findRequiredViewAsType(source, R.id.fragment_debug_events_spinner, "field 'mEventsSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.fragment_debug_create_gig_button, "method 'onCreateGigClicked'");
    view2131296543 = view;
    // DebouncingOnClickListener swallows a click that arrives right after another debounced click,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through here; most other handlers take no argument.
        target.onCreateGigClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_enable_ftue_and_logout_button, "method 'onEnableFtueAndLogoutClicked'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableFtueAndLogoutClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_show_ftue_button, "method 'onShowFtueClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFtueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_trigger_event, "method 'onTriggerEvent'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_show_talrador_verified_button, "method 'onShowTalradorVerifiedDialogButtonClick'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTalradorVerifiedDialogButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_update_button, "method 'onShowUpdateClick'");
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_show_onboarding, "method 'showOnboarding'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOnboarding();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_debug_show_promotions_dialog, "method 'showPromotionDialog'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPromotionDialog();
      }
    });
  }

  /**
   * Undoes the constructor in two passes: the fragment's view fields, then the retained views'
   * listeners.
   */
  @Override
  public void unbind() {
    DebugSettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding no longer reaches the fragment even if a later step
    // throws.
    this.target = null;

    target.mLocationRadiogroup = null;
    target.mNormalLocationRadiobutton = null;
    target.mNullLocationRadiobutton = null;
    target.mExpiredLocationRadiobutton = null;
    target.mFtueEnabledCheckBox = null;
    target.mEventsSpinner = null;

    ((CompoundButton) view2131296545).setOnCheckedChangeListener(null);
    view2131296545 = null;
    // Each anonymous listener captures the fragment, so while a view still held one it would keep
    // the fragment reachable.
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
