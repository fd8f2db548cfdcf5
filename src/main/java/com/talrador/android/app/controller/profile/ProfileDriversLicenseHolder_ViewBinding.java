package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * Binds the row's TextView. Construction throws if the id is missing from the item layout, and
 * unbind() may be called at most once.
 */
public class ProfileDriversLicenseHolder_ViewBinding implements Unbinder {
    private ProfileDriversLicenseHolder target;

    public ProfileDriversLicenseHolder_ViewBinding(ProfileDriversLicenseHolder target, View source) {
        this.target = target;

        target.mDriversLicenseTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_drivers_license_textview, "field 'mDriversLicenseTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileDriversLicenseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDriversLicenseTextView = null;
    }
}
