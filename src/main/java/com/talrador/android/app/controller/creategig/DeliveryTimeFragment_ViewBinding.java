/*
 * Binds a DeliveryTimeFragment's views to its fields and forwards their events to its handler
 * methods, using ButterKnife utilities. The constructor looks up each required view in the source
 * hierarchy and stores it in the target's fields. It attaches text watchers to the notes and
 * reason edit texts, and debounced click listeners to the add and update controls. Each view with
 * a listener, and each watcher, is kept in a field here so that unbind can detach it later. unbind
 * clears the target's view fields and all listeners, and may run only once.
 */
package com.talrador.android.app.controller.creategig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class DeliveryTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null value to reject a second unbind.
   */
  private DeliveryTimeFragment target;

  private View view7f0800df;

  /**
   * The same watcher instance is kept because removeTextChangedListener only detaches the exact
   * object that was added.
   */
  private TextWatcher view7f0800dfTextWatcher;

  private View view7f08006e;

  private TextWatcher view7f08006eTextWatcher;

  private View view7f080102;

  private View view7f0800d6;

  private View view7f0800da;

  private View view7f080108;

  public DeliveryTimeFragment_ViewBinding(final DeliveryTimeFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the source holds no view with
    // this id or the view has the wrong type, so every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.fragment_delivery_notes_edittext, "field 'mDescriptionEditText' and method 'onDeliveryNotesTextChange'");
    target.mDescriptionEditText = Utils.castView(view, R.id.fragment_delivery_notes_edittext, "field 'mDescriptionEditText'", ErrorEditText.class);
    view7f0800df = view;
    view7f0800dfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit and passes the whole current text, not just the changed range; the
        // before and after callbacks do nothing.
        target.onDeliveryNotesTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800dfTextWatcher);
    // Bound without a listener, so unbind only clears this field and has nothing to detach.
    target.mAmountEditText = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_compensation_amount_edittext, "field 'mAmountEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_delivery_compensation_reason_edittext, "field 'mReasonEditText' and method 'onExtraCompensationReasonTextChange'");
    target.mReasonEditText = Utils.castView(view, R.id.fragment_delivery_compensation_reason_edittext, "field 'mReasonEditText'", ErrorEditText.class);
    view7f08006e = view;
    view7f08006eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onExtraCompensationReasonTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f08006eTextWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_delivery_pet_vaccination_add_textview, "field 'mVaccinationAddTextView' and method 'onAddVaccinationClick'");
    target.mVaccinationAddTextView = Utils.castView(view, R.id.fragment_delivery_pet_vaccination_add_textview, "field 'mVaccinationAddTextView'", TextView.class);
    view7f080102 = view;
    // The debouncing listener drops a click that comes while an earlier debounced click is still
    // settling, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVaccinationClick();
      }
    });
    target.mVaccinationImageView = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_pet_vaccination_imageview, "field 'mVaccinationImageView'", ImageView.class);
    target.mVaccinationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_pet_vaccination_relativelayout, "field 'mVaccinationRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_delivery_pet_health_add_textview, "field 'mHealthAddTextView' and method 'onAddHealthClick'");
    target.mHealthAddTextView = Utils.castView(view, R.id.fragment_delivery_pet_health_add_textview, "field 'mHealthAddTextView'", TextView.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddHealthClick();
      }
    });
    target.mHealthImageView = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_pet_health_imageview, "field 'mHealthImageView'", ImageView.class);
    target.mHealthRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_pet_health_relativelayout, "field 'mHealthRelativeLayout'", RelativeLayout.class);
    target.mDocumentsLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_pet_documents_linearlayout, "field 'mDocumentsLinearLayout'", LinearLayout.class);
    // The update buttons have handlers but no target field, so the view is kept only here so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fragment_delivery_pet_vaccination_update_imagebutton, "method 'onUpdateVaccinationClick'");
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateVaccinationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_delivery_pet_health_update_imagebutton, "method 'onUpdateHealthClick'");
    view7f0800da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateHealthClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so its view fields can still be
    // reset afterwards.
    DeliveryTimeFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionEditText = null;
    target.mAmountEditText = null;
    target.mReasonEditText = null;
    target.mVaccinationAddTextView = null;
    target.mVaccinationImageView = null;
    target.mVaccinationRelativeLayout = null;
    target.mHealthAddTextView = null;
    target.mHealthImageView = null;
    target.mHealthRelativeLayout = null;
    target.mDocumentsLinearLayout = null;

    ((TextView) view7f0800df).removeTextChangedListener(view7f0800dfTextWatcher);
    view7f0800dfTextWatcher = null;
    view7f0800df = null;
    ((TextView) view7f08006e).removeTextChangedListener(view7f08006eTextWatcher);
    view7f08006eTextWatcher = null;
    view7f08006e = null;
    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // fragment.
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
  }
}
