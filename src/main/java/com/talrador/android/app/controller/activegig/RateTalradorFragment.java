/*
 * Asks the user to rate the app, offering three buttons. Each button sends its own analytics event
 * and records the choice through PreferenceStore.updateRatingDialog. Each then finishes the
 * hosting activity and dismisses the dialog. The rate button first opens the app's store listing,
 * using the market URI and falling back to the web listing. Both injected fields must be set
 * before any click, because every handler uses them.
 */
package com.talrador.android.app.controller.activegig;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class RateTalradorFragment extends TalradorDialogFragment {
    @Inject
    protected PreferenceStore mSharedPreference;
    @Inject
    protected MixpanelAnalyticsManager mMixpanelAnalyticsManager;
    @BindView(R.id.fragment_dialog_rate_talrador_sure)
    protected Button sure;
    @BindView(R.id.fragment_dialog_rate_talrador_not_now)
    protected Button notNow;
    @BindView(R.id.fragment_dialog_rate_talrador_never_again)
    protected Button neverAgain;


    /**
     * Takes no arguments, so the dialog needs no Bundle state.
     */
    public static RateTalradorFragment newInstace() {
        RateTalradorFragment ratingDialog = new RateTalradorFragment();
        return ratingDialog;
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment, and the injection
     * adapter also creates instances through it.
     */
    public RateTalradorFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_rate_talrador, null);
        // Binding connects the three buttons to the click handlers below; the Unbinder is stored
        // in the base class field.
        mUnbinder = ButterKnife.bind(this, view);
        builder.setView(view)
               .setCancelable(true);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.fragment_dialog_rate_talrador_sure)
    public void onSureButton(View view) {
        //Send Mixpanel Event
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG rate sure");

        // The market scheme opens the store app; if no activity handles it,
        // ActivityNotFoundException is caught and the same listing opens as a web page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrador.android.app")));
        }
        catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talrador.android.app")));
        }


        // The choice is recorded as "play store", "not now" or "never again", one label per
        // button.
        mSharedPreference.updateRatingDialog("play store");

        // Finishing the host activity closes the whole screen, not only the dialog;
        // dismissAllowingStateLoss still dismisses after the activity's state has been saved.
        getActivity().finish();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_dialog_rate_talrador_not_now)
    public void onNotNowButton(View view) {
        //Send Mixpanel Event
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG rate not now");

        mSharedPreference.updateRatingDialog("not now");
        getActivity().finish();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.fragment_dialog_rate_talrador_never_again)
    public void onNeverAgainButton(View view) {
        //Send Mixpanel Event
        mMixpanelAnalyticsManager.sendSimpleEvent("RTG rate dont ask");

        mSharedPreference.updateRatingDialog("never again");

        getActivity().finish();
        dismissAllowingStateLoss();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
