/*
 * Connects a DriverOnboardLongerTripView to its inflated layout. The constructor looks up the
 * origin and destination views by id, stores them as TextViews in the target's fields, and
 * attaches debounced click listeners that call the target's onOriginClicked and
 * onDestinationClicked. unbind reverses this by clearing the fields and listeners, and it works
 * only once per binding.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DriverOnboardLongerTripView_ViewBinding implements Unbinder {
    private DriverOnboardLongerTripView target;

    /**
     * Keeps the origin view so unbind can still detach its listener after the target's field has
     * been nulled.
     */
    private View view2131297363;

    private View view2131297362;

    public DriverOnboardLongerTripView_ViewBinding(final DriverOnboardLongerTripView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and the string names the
        // field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.view_driveronboard_origin, "field 'mStartTextView' and method 'onOriginClicked'");
        target.mStartTextView = Utils.castView(view, R.id.view_driveronboard_origin, "field 'mStartTextView'", TextView.class);
        view2131297363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOriginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_driveronboard_destination, "field 'mEndTextView' and method 'onDestinationClicked'");
        target.mEndTextView = Utils.castView(view, R.id.view_driveronboard_destination, "field 'mEndTextView'", TextView.class);
        view2131297362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDestinationClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DriverOnboardLongerTripView target = this.target;
        // A second unbind finds target null and throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartTextView = null;
        target.mEndTextView = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture target.
        view2131297363.setOnClickListener(null);
        view2131297363 = null;
        view2131297362.setOnClickListener(null);
        view2131297362 = null;
    }
}
