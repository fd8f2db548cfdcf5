/*
 * Finds the email TextView inside a list item view and stores it in the ProfileEmailHolder, and
 * unbind clears that field again so the holder no longer keeps the view.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileEmailHolder_ViewBinding implements Unbinder {
    private ProfileEmailHolder target;

    public ProfileEmailHolder_ViewBinding(ProfileEmailHolder target, View source) {
        this.target = target;

        target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_email_textview, "field 'mEmailTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileEmailHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so a second unbind call throws instead of
        // running again.
        this.target = null;

        target.mEmailTextView = null;
    }
}
