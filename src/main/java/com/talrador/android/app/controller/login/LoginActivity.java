package com.talrador.android.app.controller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

import java.util.UUID;

/**
 * The LoginActivity displays the LoginFragment, passing along the login destination and an optional draft id.
 */
public class LoginActivity extends TalradorSingleFragmentActivity implements AlertDialogFragment.DialogResultCallbacks {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableConnectivityAlert();
    }

    /**
     * Obtains a new Intent for the LoginActivity
     *
     * @param context The Context context.
     * @param loginDestination The LoginFragment.LoginDestination.
     * @return new Intent
     */
    public static Intent newIntent(Context context, int loginDestination) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The key must match the one read in getFragment. When the extra is missing there, the
        // destination falls back to 0.
        intent.putExtra("LoginActivity.LoginDestination", loginDestination);
        return intent;
    }

    /**
     * Obtains a new Intent for the LoginActivity
     *
     * @param context The Context context.
     * @param loginDestination The LoginFragment.LoginDestination.
     * @param draftId The id of the draft to pass to the LoginFragment.
     * @return new Intent
     */
    public static Intent newIntent(Context context, int loginDestination, UUID draftId) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("LoginActivity.LoginDestination", loginDestination);
        // UUID is Serializable, so it travels as a serializable extra and is read back with a
        // cast.
        intent.putExtra("LoginActivity.LoginDestinationDraftId", draftId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        int loginDestination = getIntent().getIntExtra("LoginActivity.LoginDestination", 0);
        UUID draftId = (UUID) getIntent().getSerializableExtra("LoginActivity.LoginDestinationDraftId");
        // With no draft id, the one-argument factory is used. Only an intent from the
        // three-argument newIntent passes a draft on.
        return draftId == null ? LoginFragment.newInstance(loginDestination) : LoginFragment.newInstance(loginDestination, draftId);
    }

    @Override
    public void onDialogPositiveResult(int dialogId) {
        // Request code 1 is the one set on the Facebook-email-in-use dialog, whose positive button
        // starts a Facebook login; the locked-account dialog's OK only closes it. The container
        // must hold a LoginFragment, or the cast fails.
        if (dialogId != 1) {
            return;
        }
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.activity_single_fragment_fragment_container);
        fragment.facebookLogin();
    }

    @Override
    public void onDialogNegativeResult(int dialogId) {
        // Do nothing
    }

    @Override
    public void onDialogNeutralResult(int dialogId) {
        // Do nothing
    }

}
