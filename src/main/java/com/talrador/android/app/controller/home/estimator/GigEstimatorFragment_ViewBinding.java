/*
 * Connects the estimator fragment to its inflated layout. The constructor looks up each view by
 * resource ID under the source view, checks its type, and stores it in a field of the fragment. It
 * also wires the pickup field, the delivery field and the create button to fragment click methods.
 * The target and those three clicked views are kept so that unbind can null every field and remove
 * the listeners. The constructor runs once and unbind runs at most once after it, because a second
 * unbind throws IllegalStateException.
 */
package com.talrador.android.app.controller.home.estimator;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

/**
 * Helper for binding the views in {@link GigEstimatorFragment}
 */
public class GigEstimatorFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Once it is null, the bindings count as cleared, and unbind
     * checks for that.
     */
    private GigEstimatorFragment target;

    /**
     * These three views are kept only so unbind can detach their click listeners. The fragment
     * fields cannot be used for this because unbind nulls them first.
     */
    private View pickupLocationClickView;
    private View deliveryLocationClickView;
    private View createGigClickView;

    /**
     * Every lookup is required. If an ID is missing from the layout, or a view has the wrong type,
     * ButterKnife throws an exception that contains the description string, so binding stops
     * partway through.
     */
    public GigEstimatorFragment_ViewBinding(final GigEstimatorFragment target, View source) {
        this.target = target;

        View view;
        target.mSizeRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_package_sizes_radio_group, "field 'mSizeRadioGroup'", RadioGroup.class);
        target.mSizeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_package_description_textview, "field 'mSizeDescriptionTextView'", TextView.class);
        // The description names both the field and the method because this one view serves as
        // both. The raw View is fetched first so the same reference can be cast for the field and
        // also given the listener.
        view = Utils.findRequiredView(source, R.id.fragment_gig_estimator_pickup_location_edittext, "field 'mPickupLocationEditText' and method 'onPickupLocationEditTextClick'");
        // castView checks the view against ErrorEditText before the fragment field is assigned, so
        // the layout must use that type for this ID.
        target.mPickupLocationEditText = Utils.castView(view, R.id.fragment_gig_estimator_pickup_location_edittext, "field 'mPickupLocationEditText'", ErrorEditText.class);
        pickupLocationClickView = view;
        // ButterKnife's debouncing listener ignores a further click until the first has been
        // re-enabled on the main thread, so a quick double tap opens the location picker only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPickupLocationEditTextClick();
            }
        });
        // Same find, cast, remember and listen sequence as the pickup field, bound to the delivery
        // handler.
        view = Utils.findRequiredView(source, R.id.fragment_gig_estimator_delivery_location_edittext, "field 'mDeliveryLocationEditText' and method 'onDeliveryLocationEditTextClick'");
        target.mDeliveryLocationEditText = Utils.castView(view, R.id.fragment_gig_estimator_delivery_location_edittext, "field 'mDeliveryLocationEditText'", ErrorEditText.class);
        deliveryLocationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeliveryLocationEditTextClick();
            }
        });
        target.mHelperTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_helper_textview, "field 'mHelperTextView'", TextView.class);
        target.mDollarSignTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_dollar_sign_textview, "field 'mDollarSignTextView'", TextView.class);
        target.mEstimatedPriceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_price_textview, "field 'mEstimatedPriceTextView'", TextView.class);
        target.mFooterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_footer_textview, "field 'mFooterTextView'", TextView.class);
        // The create button is both a bound field and a click target, so its view is kept in
        // createGigClickView for unbind.
        view = Utils.findRequiredView(source, R.id.fragment_gig_estimator_create_gig_button, "field 'mCreateGigButton' and method 'onCreateThisGigClick'");
        target.mCreateGigButton = Utils.castView(view, R.id.fragment_gig_estimator_create_gig_button, "field 'mCreateGigButton'", Button.class);
        createGigClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateThisGigClick();
            }
        });
        // The remaining views are only fields with no listeners, so they need no extra reference
        // kept for unbind.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mPriceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_price_relativelayout, "field 'mPriceRelativeLayout'", RelativeLayout.class);
        target.mPriceETARelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_price_eta_relativelayout, "field 'mPriceETARelativeLayout'", RelativeLayout.class);
        target.mDollarSignEtaTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_dollar_sign_eta_textview, "field 'mDollarSignEtaTextView'", TextView.class);
        target.mPriceEtaTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_price_eta_textview, "field 'mPriceEtaTextView'", TextView.class);
        target.mEtaGuaranteedLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_eta_guaranteed_linearlayout, "field 'mEtaGuaranteedLinearLayout'", LinearLayout.class);
        target.mEtaTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_eta_textview, "field 'mEtaTextView'", TextView.class);
        target.mEtaTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_eta_time_textview, "field 'mEtaTimeTextView'", TextView.class);
        target.mEtaTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_eta_title_textview, "field 'mEtaTitleTextView'", TextView.class);
        target.mEtaFooterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_estimator_eta_footer_textview, "field 'mEtaFooterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the fragment's fields can still be cleared after this.target is
        // nulled.
        GigEstimatorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The guard is set before anything is cleared, so a second unbind fails at the null check
        // above rather than touching the views again.
        this.target = null;

        target.mSizeRadioGroup = null;
        target.mSizeDescriptionTextView = null;
        target.mPickupLocationEditText = null;
        target.mDeliveryLocationEditText = null;
        target.mHelperTextView = null;
        target.mDollarSignTextView = null;
        target.mEstimatedPriceTextView = null;
        target.mFooterTextView = null;
        target.mCreateGigButton = null;
        target.mProgressBar = null;
        target.mPriceRelativeLayout = null;
        target.mPriceETARelativeLayout = null;
        target.mDollarSignEtaTextView = null;
        target.mPriceEtaTextView = null;
        target.mEtaGuaranteedLinearLayout = null;
        target.mEtaTextView = null;
        target.mEtaTimeTextView = null;
        target.mEtaTitleTextView = null;
        target.mEtaFooterTextView = null;

        // The anonymous listeners capture the final target parameter. Clearing them stops these
        // views from holding a reference to the fragment after unbind.
        pickupLocationClickView.setOnClickListener(null);
        pickupLocationClickView = null;
        deliveryLocationClickView.setOnClickListener(null);
        deliveryLocationClickView = null;
        createGigClickView.setOnClickListener(null);
        createGigClickView = null;
    }
}
