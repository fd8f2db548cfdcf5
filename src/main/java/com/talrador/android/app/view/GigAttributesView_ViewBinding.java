/*
 * Fills GigAttributesView's four text fields from the source view by id and type, and clears them
 * on unbind. The lookups happen in the constructor, so a missing or mistyped child fails as soon
 * as the binding is created rather than when a setter runs. unbind drops the target reference at
 * its start, so a second unbind throws IllegalStateException.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class GigAttributesView_ViewBinding implements Unbinder {
    private GigAttributesView target;

    public GigAttributesView_ViewBinding(GigAttributesView target, View source) {
        this.target = target;

        // Each lookup requires the id to be present with a TextView-compatible type, and the
        // string names the field in the failure message.
        target.mPickupTimeTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_pickup_time_textview, "field 'mPickupTimeTextView'", TextView.class);
        target.mDeliveryDeadlineTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_delivery_time_textview, "field 'mDeliveryDeadlineTextView'", TextView.class);
        target.mSizeTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_size_textview, "field 'mSizeTextView'", TextView.class);
        target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.view_gig_summary_footer_distance_textview, "field 'mDistanceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GigAttributesView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are nulled, any of the view's setters would dereference null fields, so
        // unbind should come only when the view is no longer updated.
        target.mPickupTimeTextView = null;
        target.mDeliveryDeadlineTextView = null;
        target.mSizeTextView = null;
        target.mDistanceTextView = null;
    }
}
