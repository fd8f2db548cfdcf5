package com.talrador.android.app.controller.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * The ForgotPasswordActivity displays the ForgotPasswordFragment that allows a user to have an email sent to them for password
 * reset. A positive dialog result finishes this activity with a 'success' status.
 */
public class ForgotPasswordActivity extends TalradorSingleFragmentActivity implements AlertDialogFragment.DialogResultCallbacks {
    /**
     * Obtains a new Intent for the ForgotPasswordActivity
     *
     * @param context The Context context.
     * @return new Intent
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A fresh fragment is created on each call, with no arguments passed.
        return ForgotPasswordFragment.newInstance();
    }

    @Override
    public void onDialogPositiveResult(int dialogId) {
        // Any positive dialog result, whatever its dialogId, ends this screen with RESULT_OK.
        // Negative and neutral results leave it open.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDialogNegativeResult(int dialogId) {
        // NoOp
    }

    @Override
    public void onDialogNeutralResult(int dialogId) {
        // NoOp
    }
}
