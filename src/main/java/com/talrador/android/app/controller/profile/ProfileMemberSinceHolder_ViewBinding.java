/*
 * Finds the member-since TextView inside a list item view and assigns it to the
 * ProfileMemberSinceHolder; unbind later sets that field back to null.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileMemberSinceHolder_ViewBinding implements Unbinder {
    private ProfileMemberSinceHolder target;

    public ProfileMemberSinceHolder_ViewBinding(ProfileMemberSinceHolder target, View source) {
        this.target = target;

        target.mMemberSinceTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_member_since_textview, "field 'mMemberSinceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileMemberSinceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because the target is nulled first, calling unbind a second time throws
        // IllegalStateException.
        this.target = null;

        target.mMemberSinceTextView = null;
    }
}
