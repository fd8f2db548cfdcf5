package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * Binds the account and status TextViews. Construction throws if either id is missing from the
 * item layout, and unbind() may be called at most once.
 */
public class ProfileBankAccountHolder_ViewBinding implements Unbinder {
    private ProfileBankAccountHolder target;

    public ProfileBankAccountHolder_ViewBinding(ProfileBankAccountHolder target, View source) {
        this.target = target;

        target.mBankAccountTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bank_account_textview, "field 'mBankAccountTextView'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_bank_account_status_textview, "field 'mStatusTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileBankAccountHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBankAccountTextView = null;
        target.mStatusTextView = null;
    }
}
