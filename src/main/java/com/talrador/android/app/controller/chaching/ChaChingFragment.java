/*
 * Shows how many credits the user has just received and offers to create a gig, browse gigs or
 * leave. With a promo code, the amount is unknown until the redeem call answers, so a progress
 * dialog covers the screen until a success or failure event arrives. Without a code, the passed
 * amount is shown at once. Each button finishes the hosting activity. When the fragment is
 * destroyed, it also shares a gig if the stored referrer says one is being shared via referral.
 */
package com.talrador.android.app.controller.chaching;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.RedeemPromoCodeFailureEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.findgigs.CreditsRedeemedBrowseGigsAnalyticEvent;
import com.talrador.android.app.data.event.analytics.push.BasicUserEngagementRedeemAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.ChaChingScreenEvent;
import com.talrador.android.app.data.model.Referrer;
import com.talrador.android.app.util.TalradorNumberUtils;

import javax.inject.Inject;

public class ChaChingFragment extends TalradorFragment {

    private static final String BUNDLE_AMOUNT = "ChaChingFragment.Amount";
    private static final String BUNDLE_PROMO_CODE = "ChaChingFragment.PromoCode";
    public static ChaChingFragment newInstance(int amount, String promoCode) {

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_AMOUNT, amount);
        bundle.putString(BUNDLE_PROMO_CODE, promoCode);
        ChaChingFragment fragment = new ChaChingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.fragment_chaching_amount_textview) TextView mAmountTextview;
    @BindView(R.id.fragment_chaching_message_textview) TextView mMessageTextview;

    @Inject protected DataManager mDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chaching, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        String promoCode = getArguments().getString(BUNDLE_PROMO_CODE);
        int amount = getArguments().getInt(BUNDLE_AMOUNT, 0);
        // TextUtils.isEmpty treats null and the empty string alike, so only a real code starts
        // redemption; in that branch the text views are filled later by the success event, not
        // here.
        if(!TextUtils.isEmpty(promoCode)) {
            showProgressDialog(R.string.please_wait);
            mDataManager.redeemPromoCode(promoCode);
        } else {
            init(amount);
        }
        return view;
    }

    private void init(int amount) {
        // The amount view shows the bare number while the message uses credit formatting: an
        // amount of 25 appears as 25 above a message built from formatCredits(25).
        mAmountTextview.setText(Integer.toString(amount));
        String message = getString(R.string.cha_ching_message, TalradorNumberUtils
                .formatCredits(amount));
        mMessageTextview.setText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs whenever the fragment is destroyed, whichever button or back action led there;
        // the referrer keeps the gig id as a string, so it is parsed to an int first.
        Referrer referrer = mDataManager.getReferrer();
        if (referrer != null && referrer.isSharingAGigViaReferral()) {
            int gigId = Integer.parseInt(referrer.getSharingGigId());
            mDataManager.shareGigViaReferral(gigId);
        }
    }

    //region Subscribed Events

    public void onEvent(RedeemPromoCodeSuccessEvent event) {
        // The amount comes from the server's reply, not from the arguments; the engagement
        // analytic is posted only when the reply carries a non-empty code.
        dismissProgressDialog();
        int amount = event.getAmount();
        if(!TextUtils.isEmpty(event.getPromoCode())) {
            EventHelper.postEvent(new BasicUserEngagementRedeemAnalyticEvent(event.getPromoCode
                    ()));
        }
        init(amount);
    }

    public void onEvent(RedeemPromoCodeFailureEvent event) {
        // On failure only the dialog is removed, so the amount and message views keep the text
        // from the layout.
        dismissProgressDialog();
    }


    //endregion

    //region Button Listeners

    @OnClick(R.id.fragment_chaching_create_gig_button)
    protected void onCreateGigButtonClicked() {
        startActivity(CreateGigActivity.newIntent(getActivity()));
        // Finishing after the start removes this screen, so pressing back from gig creation does
        // not return here.
        getActivity().finish();
    }

    @OnClick(R.id.fragment_chaching_browse_button)
    protected void onBrowseButtonClicked() {
        EventHelper.postEvent(new CreditsRedeemedBrowseGigsAnalyticEvent());
        getActivity().finish();
    }

    @OnClick(R.id.fragment_chaching_maybe_later_button)
    protected void onMaybeLaterClicked() {
        getActivity().finish();
    }


    //endregion

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new ChaChingScreenEvent();
    }
}
