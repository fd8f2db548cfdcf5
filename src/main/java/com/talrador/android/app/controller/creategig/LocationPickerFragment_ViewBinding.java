/*
 * Connects LocationPickerFragment's three views and two handlers to the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view and stores it in the fragment
 * field. It also attaches an editor-action listener that passes the action id to
 * onKeyboardActionClick, and a click listener that calls onFindAddressClick. The two views with
 * listeners are also kept here, so unbind can detach those listeners after clearing the fragment
 * fields.
 */
package com.talrador.android.app.controller.creategig;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * The type Location picker fragment view binding.
 */
public class LocationPickerFragment_ViewBinding implements Unbinder {
    private LocationPickerFragment target;

    private View view2131296728;
    private View view2131296729;

    /**
     * Instantiates a new Location picker fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public LocationPickerFragment_ViewBinding(final LocationPickerFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the lookup fails with this description, which
        // names both the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.fragment_location_picker_edittext, "field 'mLocationEditText' and " +
                "method 'onKeyboardActionClick'");
        target.mLocationEditText = Utils.castView(view, R.id.fragment_location_picker_edittext,
                "field 'mLocationEditText'", EditText.class);
        view2131296728 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Only the action id is passed on. The returned boolean tells the editor whether
                // the action was consumed.
                return target.onKeyboardActionClick(p1);
            }
        });
        target.mLocationListView = Utils.findRequiredViewAsType(source, R.id.fragment_location_picker_listview,
                "field 'mLocationListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.fragment_location_picker_find_address_button, "field " +
                "'mFindAddressButton' and method 'onFindAddressClick'");
        target.mFindAddressButton = Utils.castView(view, R.id.fragment_location_picker_find_address_button,
                "field 'mFindAddressButton'", Button.class);
        view2131296729 = view;
        // The debouncing listener drops a repeat click that comes before the first one is handled,
        // so a quick double tap opens address validation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFindAddressClick();
            }
        });
    }

    @Override
    public void unbind() {
        LocationPickerFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationEditText = null;
        target.mLocationListView = null;
        target.mFindAddressButton = null;

        ((TextView) view2131296728).setOnEditorActionListener(null);
        view2131296728 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
    }
}
