/*
 * Lets the user pick why they are withdrawing their bid on one gig, then sends that cancellation.
 * The gig id is stored in the fragment arguments and read in onCreate. Picking a radio button
 * stores a reason code for the server call and a label for analytics, and submit cancels with that
 * code. The other option instead opens CancelReasonActivity with request code 1, and
 * onActivityResult cancels with the free-text reason it returns and the code other. In both cases
 * a progress dialog stays up until onEvent receives a success or failure event for the same gig.
 */
package com.talrador.android.app.controller.cancelreason;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.BidCancelFailureEvent;
import com.talrador.android.app.data.event.BidCancelSuccessEvent;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class NewCancelReasonFragment extends TalradorFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String BUNDLE_GIG_ID = "NewCancelReasonFragment.GigId";

    /**
     * The gig id goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static NewCancelReasonFragment newInstance(int gigId){
        NewCancelReasonFragment fragment = new NewCancelReasonFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_GIG_ID, gigId);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fragment_new_cancel_reason_radiogroup)
    protected RadioGroup mCancelReasonRadioGroup;
    @BindView(R.id.fragment_new_cancel_reason_submit_button)
    protected Button mSubmitButton;
    @Inject
    protected DataManager mDataManager;

    private int mGigId;
    private GigSummary mGigSummary;
    private String mCancelReasonType;
    private String mCancelReasonPropertyValue;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields 0, which then flows into every cancel call and into the gig-id
        // checks in onEvent.
        mGigId = getArguments().getInt(BUNDLE_GIG_ID, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_cancel_reason, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The listener is set only after ButterKnife.bind, because that call is what fills
        // mCancelReasonRadioGroup.
        mCancelReasonRadioGroup.setOnCheckedChangeListener(this);
        mGigSummary = mDataManager.getGigSummary(mGigId);

        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is the one onOtherClick passes to startActivityForResult; a cancelled
        // result or an empty reason sends nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String reason = data.getExtras().getString("CancelBidReasonFragment.CancelReason");
            if (!TextUtils.isEmpty(reason)) {
                showProgressDialog(R.string.please_wait);
                mDataManager.cancelMyBidForGig(mGigId, reason, "other");
                mMixpanelManager.send(new EventBuilder.Builder("cancel offer")
                        .addProp("cancel_reason", "other").build());

            }
        }
    }

    @OnClick(R.id.fragment_new_cancel_reason_other_textview)
    protected void onOtherClick() {
        // Clearing the check fires onCheckedChanged with -1, which disables the submit button; the
        // stored reason fields keep their last values.
        mCancelReasonRadioGroup.clearCheck();
        startActivityForResult(CancelReasonActivity.newIntent(getActivity(), mGigId, CancelReasonActivity.CancelType.BID), 1);
    }

    @OnClick(R.id.fragment_new_cancel_reason_submit_button)
    protected void onSubmitClick() {
        showProgressDialog(R.string.please_wait);
        // The reason text is null here because mCancelReasonType alone carries the choice; it
        // holds whichever radio button was last checked.
        mDataManager.cancelMyBidForGig(mGigId, null, mCancelReasonType);
        mMixpanelManager.send(new EventBuilder.Builder("cancel offer")
                .addProp("cancel_reason", mCancelReasonPropertyValue).build());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when nothing is checked, so the button is enabled only while some
        // option is selected. Each case sets the server code and the analytics label as a pair:
        // for example, checking plans-changed gives plans_changed and plans changed. An id that
        // matches no case leaves both fields as they were.
        mSubmitButton.setEnabled(checkedId != -1);
        switch (checkedId) {
            case R.id.fragment_new_cancel_reason_slow_sender_response_radiobutton:
                mCancelReasonType = "slow_sender_response";
                mCancelReasonPropertyValue = "sender unresponsive";
                break;
            case R.id.fragment_new_cancel_reason_cant_meet_sender_reqs_radiobutton:
                mCancelReasonType = "cant_meet_sender_reqs";
                mCancelReasonPropertyValue = "cant meet requirements";
                break;
            case R.id.fragment_new_cancel_reason_offer_depended_on_other_offers_radiobutton:
                mCancelReasonType = "offer_depended_on_other_offers";
                mCancelReasonPropertyValue = "another gig";
                break;
            case R.id.fragment_new_cancel_reason_plans_changed_radiobutton:
                mCancelReasonType = "plans_changed";
                mCancelReasonPropertyValue = "plans changed";
                break;
            case R.id.fragment_new_cancel_reason_no_longer_worth_it_radiobutton:
                mCancelReasonType = "no_longer_worth_it";
                mCancelReasonPropertyValue = "not worth it";
                break;
            case R.id.fragment_new_cancel_reason_mistake_radiobutton:
                mCancelReasonType = "mistake";
                mCancelReasonPropertyValue = "mistake";
                break;
        }

    }

    public void onEvent(BidCancelSuccessEvent event) {
        // Results for other gigs are ignored, so only this fragment's own cancel closes the
        // screen.
        if (event.getGigId() != mGigId) {
            return;
        }
        dismissProgressDialog();
        getActivity().finish();
    }

    public void onEvent(BidCancelFailureEvent event) {
        if (event.getGigId() != mGigId) {
            return;
        }
        // The activity stays open after a failure so the user can try again.
        dismissProgressDialog();
        toast(R.string.failed_to_cancel_bid);
    }
}
