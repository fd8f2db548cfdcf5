/*
 * Rating screen for a completed delivery. On top of the base rating view, it sets the action bar
 * title and shows the completed section with a title naming the reviewee. It also starts the
 * rating bar at five.
 */
package com.talrador.android.app.controller.activegig;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talrador.android.app.R;

public class CompletedGigRatingFragment extends GigRatingFragment {

    @BindView(R.id.fragment_gig_rating_completed_container)
    protected View mCompletedContainer;

    @BindView(R.id.fragment_gig_rating_title_text_view)
    protected TextView mTitleTextView;

    public static CompletedGigRatingFragment newInstance(int gigId) {
        CompletedGigRatingFragment completedGigRatingFragment = new CompletedGigRatingFragment();
        Bundle args = populateArguments(gigId);
        completedGigRatingFragment.setArguments(args);

        return completedGigRatingFragment;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // The cast requires the host to be DeliveryConfirmationRatingActivity; any other host
        // throws ClassCastException.
        ActionBar actionBar = ((DeliveryConfirmationRatingActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title names the other party: managers review the talrador, roadies review the
            // manager.
            actionBar.setTitle(mIsManager ? R.string.review_talrador : R.string.review_manager);
        }

        mCompletedContainer.setVisibility(View.VISIBLE);

        // Unlike the canceled variant, there is no null check here, so a null reviewee profile
        // throws at this call.
        String revieweeName = getRevieweeProfile().getPreferredName();
        mTitleTextView.setText(getString(R.string.delivery_confirmation_rating_title, revieweeName));
        // The default is the full five. It is set after super.setupView, so it replaces any value
        // the base set.
        mRatingBar.setRating(5);

    }

}
