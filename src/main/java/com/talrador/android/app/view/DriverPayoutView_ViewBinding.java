/*
 * Fills DriverPayoutView's six annotated view fields from an inflated layout and clears them on
 * unbind. Each lookup is by id with a required type, so a missing or wrongly typed view fails at
 * bind time with a message naming the field. No listeners are attached here; the helper button's
 * handler is set through the view itself. unbind nulls the target reference first, so a second
 * call throws.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DriverPayoutView_ViewBinding implements Unbinder {
    private DriverPayoutView target;

    public DriverPayoutView_ViewBinding(DriverPayoutView target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view, and the string names the field in
        // any failure message.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_title_textview, "field 'mTitleTextView'", TextView.class);
        target.mHelperButton = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_helper_button, "field 'mHelperButton'", Button.class);
        target.mGigPriceTextView = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_gig_price_textview, "field 'mGigPriceTextView'", TextView.class);
        target.mCompensationDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_compensation_description_textview, "field 'mCompensationDescriptionTextView'", TextView.class);
        target.mCompensationPriceTextView = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_compensation_price_textview, "field 'mCompensationPriceTextView'", TextView.class);
        target.mCompensationContainer = Utils.findRequiredViewAsType(source, R.id.view_driver_payout_compensation_container, "field 'mCompensationContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DriverPayoutView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the child views be released while the target lives on. Any use
        // of these fields after unbind sees null.
        target.mTitleTextView = null;
        target.mHelperButton = null;
        target.mGigPriceTextView = null;
        target.mCompensationDescriptionTextView = null;
        target.mCompensationPriceTextView = null;
        target.mCompensationContainer = null;
    }
}
