/*
 * Offers three contact actions for a gig: text the recipient, call the recipient, or call support.
 * The gig id and phone number arrive as fragment arguments and are read in onCreateView after the
 * views are bound. Every click handler reuses them, and each action, as well as closing through
 * back, sends an analytics event tagged with the gig id. The injected mDataManager supplies the
 * current profile's first name for the text message.
 */
package com.talrador.android.app.controller.activegig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.util.TalradorContactUtils;

import javax.inject.Inject;

public class NoOneHereFragment extends TalradorFragment {

    @Inject
    protected DataManager mDataManager;

    private int mGigId;
    private String mPhoneNumber;

    public static NoOneHereFragment newInstance(int gigId, String phoneNumber) {
        Bundle args = new Bundle();
        args.putInt("NoOneHereFragment.GigId", gigId);
        args.putString("NoOneHereFragment.PhoneNumber", phoneNumber);

        NoOneHereFragment fragment = new NoOneHereFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_one_here, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        // Without arguments, mGigId stays 0 and mPhoneNumber stays null, so both recipient actions
        // do nothing but still log their events with gig_id 0.
        if (getArguments() != null) {
            mGigId = getArguments().getInt("NoOneHereFragment.GigId");
            mPhoneNumber = getArguments().getString("NoOneHereFragment.PhoneNumber");
        }

        return v;
    }

    @OnClick(R.id.fragment_no_one_here_text_recipient_button)
    protected void onTextRecipientClick() {
        // A null or empty number skips the SMS, but the analytics event below is still sent.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            // The template is filled with the current profile's first name, so getCurrentProfile
            // must return a profile whenever a number is present.
            String message = getString(R.string.text_recipient_template, mDataManager.getCurrentProfile().getFirstName());

            TalradorContactUtils.smsUser(getActivity(), mPhoneNumber, message);
        }

        mMixpanelManager.send(new EventBuilder.Builder("NOH text recipient")
                .addProp("gig_id", mGigId)
                .build());
    }

    @OnClick(R.id.fragment_no_one_here_call_recipient_button)
    protected void onCallRecipientClick() {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            TalradorContactUtils.dialUser(getActivity(), mPhoneNumber);
        }

        mMixpanelManager.send(new EventBuilder.Builder("NOH call recipient")
                .addProp("gig_id", mGigId)
                .build());
    }

    @OnClick(R.id.fragment_no_one_here_call_support_button)
    protected void onCallSupportClick() {
        // Unlike the recipient actions, this one does not depend on mPhoneNumber, so it works even
        // when no number was passed.
        TalradorContactUtils.callTalradorAssist(getActivity());

        mMixpanelManager.send(new EventBuilder.Builder("NOH call support")
                .addProp("gig_id", mGigId)
                .build());
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Called by the hosting activity after its own back handling, this method only logs the close
     * event.
     */
    public void onBackPressed() {
        mMixpanelManager.send(new EventBuilder.Builder("NOH close")
                .addProp("gig_id", mGigId)
                .build());
    }

}
