/*
 * Assigns DrivingStatusView's avatar and history fields from an inflated layout and clears both on
 * unbind. Each id is checked to exist and to have the expected type. The binding keeps the target
 * only until unbind, which throws if called again.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DrivingStatusView_ViewBinding implements Unbinder {
    private DrivingStatusView target;

    public DrivingStatusView_ViewBinding(DrivingStatusView target, View source) {
        this.target = target;

        // The string names the field in the failure message raised when the id is missing or has
        // the wrong type.
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.view_driving_status_profile_imageview, "field 'mProfileImageView'", ImageView.class);
        target.mHistoryTextView = Utils.findRequiredViewAsType(source, R.id.view_driving_status_history_textview, "field 'mHistoryTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DrivingStatusView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileImageView = null;
        target.mHistoryTextView = null;
    }
}
