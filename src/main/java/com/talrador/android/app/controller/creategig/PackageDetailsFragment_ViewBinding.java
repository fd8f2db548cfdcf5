/*
 * Binds the package-details fragment's views to its fields and sends two views' clicks to its
 * methods, then undoes all of it in unbind. The constructor looks up each required view by id in
 * the given hierarchy, casts it to the field's type and stores it on the target, failing at once
 * if a view is absent. The two clickable views are also kept here, so that unbind can detach their
 * listeners. Bind once and unbind once: a second unbind throws.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.ViewPagerWithIndicator;

public class PackageDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind clears it, which is how a repeated unbind is detected.
   */
  private PackageDetailsFragment target;

  /**
   * Holds the add-capture button only so that unbind can remove its click listener.
   */
  private View view2131296873;

  /**
   * The first-capture icon has no field on the fragment, so this is the only reference used to
   * detach its listener.
   */
  private View view2131296472;

  public PackageDetailsFragment_ViewBinding(final PackageDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.fragment_package_details_title_edittext, "field 'mTitleEditText'", ErrorEditText.class);
    target.mItemValueEditText = Utils.findRequiredViewAsType(source, R.id.fragment_package_details_item_value_edittext, "field 'mItemValueEditText'", ErrorEditText.class);
    target.mItemValueHelperTextView = Utils.findRequiredViewAsType(source, R.id.fragment_package_details_item_value_helper_textview, "field 'mItemValueHelperTextView'", TextView.class);
    target.mSizeRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_package_details_sizes_radio_group, "field 'mSizeRadioGroup'", RadioGroup.class);
    target.mGigImagesViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_package_description_viewpager, "field 'mGigImagesViewPager'", ViewPagerWithIndicator.class);
    target.mViewPagerInitialContainer = Utils.findRequiredViewAsType(source, R.id.fragment_package_description_initial_container, "field 'mViewPagerInitialContainer'", FrameLayout.class);
    // One lookup serves both the field and the click handler. The description string names both so
    // that a missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.fragment_package_details_btn_add, "field 'mAddCaptureButton' and method 'addCapture'");
    target.mAddCaptureButton = Utils.castView(view, R.id.fragment_package_details_btn_add, "field 'mAddCaptureButton'", ImageButton.class);
    view2131296873 = view;
    // The debounced listener is meant to keep a rapid double tap from reaching addCapture twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCapture(clickedView);
      }
    });
    target.mSizeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_package_details_package_description_textview, "field 'mSizeDescriptionTextView'", TextView.class);
    // This view is bound only for its click, with no field assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_camera_chooser_page_icon, "method 'addFirstCapture'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addFirstCapture(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PackageDetailsFragment target = this.target;
    // Guards against a second unbind, because the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEditText = null;
    target.mItemValueEditText = null;
    target.mItemValueHelperTextView = null;
    target.mSizeRadioGroup = null;
    target.mGigImagesViewPager = null;
    target.mViewPagerInitialContainer = null;
    target.mAddCaptureButton = null;
    target.mSizeDescriptionTextView = null;

    // Listeners are removed so the views no longer call into a fragment whose fields have just
    // been cleared.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
