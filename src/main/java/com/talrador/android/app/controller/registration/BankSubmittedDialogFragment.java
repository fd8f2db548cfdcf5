/*
 * Shows a cancelable alert dialog built from a custom layout, with its two buttons wired through
 * ButterKnife to the handlers below. Learn more opens the in-app support web page under the FAQ
 * title and closes the dialog; OK only closes it. The DataManager field is filled by injection,
 * which usesInjection turns on.
 */
package com.talrador.android.app.controller.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

public class BankSubmittedDialogFragment extends TalradorDialogFragment {

    private static final String SHOULD_EXIT_DRIVER_REGISTRATION = "BankSubmittedDialogFragment.ShouldExitDriverReg";

    @Inject
    protected DataManager mDataManager;

    public BankSubmittedDialogFragment() {
    }

    public static BankSubmittedDialogFragment newInstance(boolean shouldExitDriverReg) {
        Bundle args = new Bundle();
        // The flag is kept in the arguments bundle so it survives the system recreating the
        // fragment.
        args.putBoolean(SHOULD_EXIT_DRIVER_REGISTRATION, shouldExitDriverReg);
        BankSubmittedDialogFragment fragment = new BankSubmittedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog, not a container, takes the view.
        View bankSubmittedView = inflater.inflate(R.layout.fragment_dialog_bank_submitted, null);
        // Binding to the inflated view is what attaches the click handlers; the unbinder is kept
        // so the binding can be released later.
        mUnbinder = ButterKnife.bind(this, bankSubmittedView);
        builder.setView(bankSubmittedView).setCancelable(true);

        return builder.create();
    }

    @OnClick(R.id.fragment_dialog_bank_submitted_learn_more_button)
    protected void onLearnMoreClick() {
        String url = "https://www.courier-service.example/app/microdeposits/";
        String title = getString(R.string.help_talrador_faqs);
        startActivity(TalradorSupportWebActivity.newIntent(getActivity(), title, url));
        // dismissAllowingStateLoss keeps closing from throwing if the activity has already saved
        // its state, as can happen once another activity starts.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_dialog_bank_submitted_ok_button)
    protected void onOKClick() {
        dismissAllowingStateLoss();
    }

}
