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
public class ProfileAddressHolder_ViewBinding implements Unbinder {
    private ProfileAddressHolder target;

    public ProfileAddressHolder_ViewBinding(ProfileAddressHolder target, View source) {
        this.target = target;

        target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_address_textview, "field 'mAddressTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileAddressHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressTextView = null;
    }
}
