/*
 * Connects the distance radio group by ID to ProximityAlertDistancePickerFragment through
 * ButterKnife, and unbind clears that field once.
 */
package com.talrador.android.app.controller.proximityalert;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProximityAlertDistancePickerFragment_ViewBinding implements Unbinder {
    private ProximityAlertDistancePickerFragment target;

    public ProximityAlertDistancePickerFragment_ViewBinding(ProximityAlertDistancePickerFragment target, View source) {
        this.target = target;

        target.mDistanceRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_proximity_distance_radiogroup, "field 'mDistanceRadioGroup'", RadioGroup.class);
    }

    public void unbind() {
        ProximityAlertDistancePickerFragment target = this.target;
        // Calling unbind again after the target has been cleared throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDistanceRadioGroup = null;
    }
}
