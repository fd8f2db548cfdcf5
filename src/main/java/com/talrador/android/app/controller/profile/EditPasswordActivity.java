/*
 * Activity that shows a new EditPasswordFragment through TalradorSingleFragmentActivity's
 * getFragment hook. Callers start it with the Intent from newIntent.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class EditPasswordActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, EditPasswordActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return EditPasswordFragment.newInstance();
    }
}
