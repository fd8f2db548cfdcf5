/*
 * Shows the rating screen for a canceled gig or bid. It adds the bid id to the base arguments,
 * looks up the canceled bid in onCreate, and fills a prompt and a cancel reason in setupView.
 * Whether the viewer is the manager decides the reviewee profile, the prompt string and the
 * comment source, so the three role checks must stay in step.
 */
package com.talrador.android.app.controller.activegig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.ProfileLite;

public class CanceledGigRatingFragment extends GigRatingFragment {

    private Bid mBid;

    @BindView(R.id.fragment_gig_rating_canceled_container)
    protected View mCanceledContainer;
    @BindView(R.id.fragment_gig_rating_canceled_prompt_text_view)
    protected TextView mCancelPromptTextView;
    @BindView(R.id.fragment_gig_rating_cancel_reason_textview)
    protected TextView mCancelReasonTextView;

    public static CanceledGigRatingFragment newInstance(int gigId, int bidId) {
        CanceledGigRatingFragment fragment = new CanceledGigRatingFragment();
        Bundle args = populateArguments(gigId);
        // Stored under a key that onCreate reads back exactly, so both strings must change
        // together.
        args.putInt("GigRatingFragment.ARG_BID_ID", bidId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        int bidId = args.getInt("GigRatingFragment.ARG_BID_ID");
        // With bid id 0 a null result is allowed; a positive id with no bid found ends the screen
        // below.
        mBid = mDataManager.getCanceledBid(mGigId, bidId);

        // Closes the host when the gig details are missing or a requested bid was not found, for
        // example bid id 7 with no matching canceled bid.
        if (mGigDetail == null || (bidId > 0 && mBid == null)) {
            getActivity().finish();
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        mCanceledContainer.setVisibility(View.VISIBLE);

        ProfileLite revieweeProfile = getRevieweeProfile();
        // A null reviewee leaves the prompt text unset rather than formatting a missing name.
        if (revieweeProfile != null) {
            String revieweeName = revieweeProfile.getPreferredName();
            String gigName = mGigDetail.getName();
            // The prompt string takes two arguments in this order: reviewee name, then gig name.
            String cancelPromptText = getString(getPromptResId(), revieweeName, gigName);
            mCancelPromptTextView.setText(cancelPromptText);
        }

        mCancelReasonTextView.setText(getCancelReason());
    }

    @Override
    protected ProfileLite getRevieweeProfile() {
        // A manager reviews the bid's talrador; anyone else reviews the gig's manager. Returns null
        // when that source is missing.
        if (mIsManager) {
            return  mBid != null ? mBid.getTalradorProfileLite() : null;
        } else {
            return mGigDetail != null ? mGigDetail.getManagerProfileLite() : null;
        }
    }

    /**
     * Picks the prompt by role, matching the reviewee chosen in getRevieweeProfile.
     */
    protected int getPromptResId() {
        if (mIsManager) {
            return R.string.bid_canceled_rating_prompt_manager;
        } else {
            return R.string.gig_canceled_rating_prompt_talrador;
        }
    }

    /**
     * A manager sees the bid's comment and others see the gig's. When that source is null or its
     * comment is empty, a role-specific no-reason string is shown instead.
     */
    protected String getCancelReason() {
        if (mIsManager) {
            return (mBid != null && !TextUtils.isEmpty(mBid.getCancellationComment()))
                    ? mBid.getCancellationComment() : getString(R.string.bid_canceled_no_reason_given);
        } else {
            return (mGigDetail != null && !TextUtils.isEmpty(mGigDetail.getCancellationComment()))
                    ? mGigDetail.getCancellationComment() : getString(R.string.gig_canceled_no_reason_given);
        }
    }
}
