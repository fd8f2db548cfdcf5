/*
 * Hosts a single EditProfilePhotoFragment. newIntent builds an explicit intent with no extras, and
 * getFragment creates a new fragment on every call.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class EditProfilePhotoActivity extends TalradorSingleFragmentActivity {
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, EditProfilePhotoActivity.class);

        return i;
    }

    @Override
    protected Fragment getFragment() {
        return EditProfilePhotoFragment.newInstance();
    }
}
