/*
 * Dialog that asks the user for feedback and offers three choices: send an email, ask later, or
 * never ask again. onCreateDialog inflates the layout and binds the buttons. Each button's click
 * handler logs an analytics event, stores the choice through PreferenceStore.updateRatingDialog,
 * finishes the host activity and dismisses the dialog. The store and analytics manager are
 * injected fields and must be set before any button is tapped.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import javax.inject.Inject;

public class SendFeedbackFragment extends TalradorDialogFragment {

    @BindView(R.id.fragment_dialog_send_feedback_sure)
    protected Button sure;
    @BindView(R.id.fragment_dialog_send_feedback_not_now)
    protected Button notNow;
    @BindView(R.id.fragment_dialog_send_feedback_never_again)
    protected Button neverAgain;

    public static SendFeedbackFragment newInstace(){
        SendFeedbackFragment frag = new SendFeedbackFragment();
        return frag;
    }

    @Inject
    protected PreferenceStore mSharedPreference;
    @Inject
    protected MixpanelAnalyticsManager mMixpanelAnalyticsManager;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The parent is null because the AlertDialog supplies its own container once setView is
        // called.
        View rootView = inflater.inflate(R.layout.fragment_dialog_send_feedback, null);
        // Binding attaches the three @OnClick handlers below to the inflated buttons.
        mUnbinder = ButterKnife.bind(this, rootView);

        builder.setView(rootView)
                .setCancelable(true);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.fragment_dialog_send_feedback_sure)
    public void onSureButton(View view) {
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG feedback sure");
        // The email activity is started from the host activity, so this runs before the host is
        // finished.
        sendEmail();
        mSharedPreference.updateRatingDialog("email");
        getActivity().finish();
        // The state-loss variant avoids an IllegalStateException if the host has already saved its
        // state while finishing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_dialog_send_feedback_not_now)
    public void onNotNowButton(View view) {
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG feedback not now");
        mSharedPreference.updateRatingDialog("not now");
        getActivity().finish();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_dialog_send_feedback_never_again)
    public void onNeverAgainButton(View view) {
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG feedback dont ask");
        mSharedPreference.updateRatingDialog("never again");
        getActivity().finish();
        dismissAllowingStateLoss();
    }

    private void sendEmail(){
        String subject = "[Android v0.1-"+getVersionCode()+"] Feedback";
        // ACTION_SENDTO with a mailto URI limits the choice to email apps. The subject carries the
        // package version code; for example, when the lookup fails, getVersionCode returns -1 and
        // the subject ends in -1] Feedback.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","feedback@mail.example", null));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            getActivity().startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current version code of the Android package. This is not the user-facing
     * version number.
     */
    private int getVersionCode(){
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
