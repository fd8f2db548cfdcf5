/*
 * Inflates a two-button screen where one button opens InviteFriendsActivity and the other just
 * closes the host.
 */
package com.talrador.android.app.controller.promotions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;

public class NoReferralCreditForYouFragment extends TalradorFragment {
    public static NoReferralCreditForYouFragment newInstance() {
        return new NoReferralCreditForYouFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_referral_credit_for_you, container, false);
        // The unbinder is stored in the inherited mUnbinder field, as the other fragments here
        // also do.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.fragment_no_referral_credit_for_you_share_button)
    public void onInviteFriendsClick() {
        // The invite screen is started before this activity finishes, so the user lands on it and
        // back navigation does not return here.
        startActivity(InviteFriendsActivity.newIntent(getActivity()));
        getActivity().finish();
    }

    @OnClick(R.id.fragment_no_referral_credit_for_you_done_button)
    public void onNoThanksImDoneClick() {
        getActivity().finish();
    }
}
