/*
 * Shows a cancelable alert dialog that offers registration and, to users without a session token,
 * a login button. onCreateDialog inflates the layout, binds its views into the base class's
 * mUnbinder, and hides the login button when DataManager reports a session token. The register
 * handler runs the same session check to pick which registration screen to open. Each click
 * handler starts another activity and then dismisses the dialog. mDataManager is filled by field
 * injection and is read both while the dialog is built and in each handler.
 */
package com.talrador.android.app.controller.gig.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

public class OfferOnGigDialogFragment extends TalradorDialogFragment {

    @BindView(R.id.fragment_offer_on_gig_login_button)
    protected Button mLoginButton;
    @BindView(R.id.fragment_offer_on_gig_message_textview)
    protected TextView mMessageTextView;

    @Inject
    protected DataManager mDataManager;

    public static OfferOnGigDialogFragment newInstance() {
        return new OfferOnGigDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TalradorDialog);

        // The root is null because the AlertDialog provides its own container, so layout
        // parameters on the XML root are not applied.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_offer_on_gig, null);
        // Binding has to happen before the session check below, which writes to mLoginButton;
        // unbound, that field would still be null.
        mUnbinder = ButterKnife.bind(this, v);

        // Zero spacing on all four sides lets the inflated layout fill the dialog frame without
        // the builder's default padding.
        builder.setView(v, 0, 0, 0, 0)
                .setCancelable(true);

        // Only the login button depends on the session; the register button stays visible in both
        // states.
        if (mDataManager.isSessionTokenPresent()) {
            mLoginButton.setVisibility(View.GONE);
        }
        return builder.create();
    }

    @OnClick(R.id.fragment_offer_on_gig_register_button)
    public void onRegisterClick() {
        // With a token the user goes to the web registration screen; without one, to the basic
        // registration screen with two true flags whose meaning is defined by that activity.
        Intent intent = mDataManager.isSessionTokenPresent() ?
                TalradorWebRegistrationActivity.newIntent(getActivity(), 1) :
                BasicUserRegistrationActivity.newIntent(getActivity(), true, true);
        startActivity(intent);
        // Dismissing with state loss allowed avoids an IllegalStateException if the host has
        // already saved its state when the click arrives.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_offer_on_gig_login_button)
    public void onLoginClick() {
        Intent intent = LoginActivity.newIntent(getActivity(), 7);
        // Started through the activity rather than the fragment, so the result with request code 6
        // is delivered to the host activity's onActivityResult; this fragment is dismissed right
        // after and would not be there to receive it.
        getActivity().startActivityForResult(intent, 6);
        dismissAllowingStateLoss();
    }

    @Override
    protected boolean usesInjection() {
        // Returns true so the base class treats this fragment as one that needs injection.
        return true;
    }
}
