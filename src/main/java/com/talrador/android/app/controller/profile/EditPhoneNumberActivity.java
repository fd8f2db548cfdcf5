/*
 * Activity that shows an EditPhoneNumberFragment. The patchPhone flag travels from newIntent into
 * an intent extra; getFragment reads it back and passes it to the fragment's arguments. The flag
 * decides whether the fragment opens phone verification after saving.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class EditPhoneNumberActivity extends TalradorSingleFragmentActivity {

    private static final String EXTRA_PATCH_PHONE = "EditPhoneNumberActivity.PatchPhone";

    public static Intent newIntent(Context context) {
        // The one-argument form always passes false, so the verification screen follows the save.
        return newIntent(context, false);
    }

    public static Intent newIntent(Context context, boolean patchPhone) {
        Intent intent = new Intent(context, EditPhoneNumberActivity.class);
        intent.putExtra(EXTRA_PATCH_PHONE, patchPhone);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // If the extra is missing, false is used, as if the one-argument newIntent had been
        // called.
        boolean patchPhone = getIntent().getBooleanExtra(EXTRA_PATCH_PHONE, false);
        return EditPhoneNumberFragment.newInstance(patchPhone);
    }
}
