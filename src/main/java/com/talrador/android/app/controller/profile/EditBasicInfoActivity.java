/*
 * Hosts EditBasicInfoFragment in a single-fragment screen; newIntent opens it, and getFragment
 * supplies a new fragment each time it is called.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class EditBasicInfoActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, EditBasicInfoActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return EditBasicInfoFragment.newInstance();
    }
}
