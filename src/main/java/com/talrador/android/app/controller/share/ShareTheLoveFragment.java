/*
 * Shows one of three share screens and sends a share intent built by ShareManager once a referral
 * link has arrived. onCreate reads the mode from the fragment arguments: gig mode when the
 * no-offers flag is set, badge mode when the badge id is not 0, otherwise a plain share screen.
 * onCreateView sets up the view for that mode and starts loads whose results return through the
 * event handlers. The gig detail fills the description and closes the progress dialog, and the
 * referral link enables the share button. Clicking share picks the intent by the same mode test,
 * starts it and finishes the activity.
 */
package com.talrador.android.app.controller.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.Trace;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadBranchReferralLinkSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.InviteFriendShareAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.ShareOpenGigScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.ShareTheLoveScreenEvent;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.share.ShareManager;
import com.talrador.android.app.util.TalradorImageUtils;

import javax.inject.Inject;

/**
 * Fragment that allows the Talrador user to share a gig without offers, a badge, or the app with a friend
 * Each mode shares a different text, and the gig mode uses its own analytics screen event
 */
@SuppressWarnings("unused")
public class ShareTheLoveFragment extends TalradorFragment {

    @BindView(R.id.fragment_share_the_love_share_button)
	protected Button mShareButton;
    @BindView(R.id.fragment_share_the_love_title_textview)
	protected TextView mTitleTextView;
    @BindView(R.id.fragment_share_the_love_description_textview)
	protected TextView mDescriptionTextView;
    @BindView(R.id.fragment_share_the_love_bubble_imageview)
    protected ImageView mBubbleImageView;
    @BindView(R.id.fragment_share_the_love_badge_title)
    protected TextView mBadgeTitle;

    @Inject
	protected DataManager mDataManager;
	@Inject
	protected ShareManager mShareManager;

	/**
	 * Null until LoadBranchReferralLinkSuccessEvent arrives; the share click does nothing while it
	 * is null.
	 */
	private String mSharingLink;

	/**
	 * Mode fields, set only from the arguments in onCreate.
	 */
	private boolean mIsNoOffersOnGig;
	private int mGigId;
	private int mBadgeId;
	/**
	 * Read in onCreateView; a null profile also turns the share click into a no-op.
	 */
	private Profile mUserProfile;

	/**
	 * Create a new instance of the share fragment for the given gig or badge
	 */
	public static ShareTheLoveFragment newInstance(boolean isNoOffersOnGig, int gigId, int badgeId) {
		ShareTheLoveFragment fragment = new ShareTheLoveFragment();
		Bundle args = new Bundle();
		// These keys differ from the activity's extra keys, so the values arrive through
		// newInstance rather than straight from the activity intent.
		args.putBoolean("ShareTheLoveFragment.IsNoOffersOnGig", isNoOffersOnGig);
		args.putInt("ShareTheLoveFragment.GigId", gigId);
		args.putInt("ShareTheLoveFragment.BadgeId", badgeId);
		fragment.setArguments(args);

		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mIsNoOffersOnGig = bundle.getBoolean("ShareTheLoveFragment.IsNoOffersOnGig");
		mGigId = bundle.getInt("ShareTheLoveFragment.GigId");
		mBadgeId = bundle.getInt("ShareTheLoveFragment.BadgeId");
    }
	
	@Trace(skipTransactionTrace = true)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share_the_love, container, false);
		mUnbinder = ButterKnife.bind(this, view);

		mUserProfile = mDataManager.getCurrentProfile();

		// The no-offers flag is tested before the badge id, so a call with both set is shown in
		// gig mode; the share click uses the same order.
		if (mIsNoOffersOnGig) {
			// keep the gig ID in the data manager
			mDataManager.setNoOfferGigId(mGigId);

			mBubbleImageView.setImageResource(R.drawable.speechbubble);

			mTitleTextView.setText(R.string.share_this_gig);

			// Shows the text with an empty gig name until the success handler replaces it with the
			// loaded name.
			updateDescription("");

			// Dismissed in the LoadGigDetailSuccessEvent and LoadGigDetailFailureEvent handlers.
			showProgressDialog(R.string.please_wait);
			mDataManager.loadGigDetail(mGigId);
		} else if (mBadgeId != 0) {
			Badge badge = mDataManager.getBadge(mBadgeId);
			setUpBadgeView(badge);
		} else {
			mBubbleImageView.setImageResource(R.drawable.share_the_love);
			mTitleTextView.setText(R.string.share_the_love_exclaimed);
		}

		// Loaded in every mode; the share button is enabled when this link arrives.
		mDataManager.loadBranchReferralLink();
		return view;
	}

	/**
	 * Update the view to display the correct text and image for this badge
	 */
	private void setUpBadgeView(Badge badge) {
		mBadgeTitle.setVisibility(View.VISIBLE);
		mBadgeTitle.setText(badge.getName());
		mTitleTextView.setVisibility(View.GONE);
		mDescriptionTextView.setText(badge.getDescription());

		// display badge image in the bubble view
		int padding = (int) (getResources().getDimension(R.dimen.profile_badge_padding));
		// Dimensions are truncated to whole pixels. New square LayoutParams of that size replace
		// whatever the layout gave the bubble image, and FIT_XY stretches the badge image to fill
		// it inside the padding.
		int badgeSize = (int) (getResources().getDimension(R.dimen.promotions_badge_size));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(badgeSize, badgeSize);
		mBubbleImageView.setLayoutParams(params);
		mBubbleImageView.setPadding(padding, padding, padding, padding);
		mBubbleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		TalradorImageUtils.loadBadgeImage(getActivity(), mBubbleImageView, badge.getImageUrl());
	}

	@Trace(skipTransactionTrace = true)
	@OnClick(R.id.fragment_share_the_love_share_button)
	public void shareTheLoveShareButtonClicked() {
		// Both guards return silently, so a tap before the referral link or the profile has loaded
		// has no effect.
		if (mSharingLink == null) {
			return;
		}

		if (mUserProfile == null) {
			return;
		}

		// build the share intent for the current mode
		Intent message;
		// The gig detail and profile id feed the gig and plain modes; the plain mode shares a
		// completed-gig intent for mGigId.
		GigDetail gigDetail = mDataManager.getGigDetail(mGigId);
		int profileId = mDataManager.getCurrentProfileId();
		if (mIsNoOffersOnGig) {
			message = mShareManager.getShareGigWithoutBidsIntent(gigDetail, mSharingLink);
		} else if (mBadgeId != 0) {
			Badge badge = mDataManager.getBadge(mBadgeId);
			message = mShareManager.getBadgeShareIntent(badge.getName(), mSharingLink);
		} else {
			message = mShareManager.getShareCompletedGigIntent(gigDetail, profileId, mSharingLink);
		}

		// The activity is finished right after the share intent starts, so leaving the share
		// target does not return to this screen; the analytic event is posted in between.
		startActivity(message);

		EventHelper.postEvent(new InviteFriendShareAnalyticEvent());

		// finish the activity
		getActivity().finish();
	}

	@Trace(skipTransactionTrace = true)
	@OnClick(R.id.fragment_share_the_love_done_button)
	public void shareTheLoveDoneButtonClicked() {
		getActivity().supportFinishAfterTransition();
	}

	public void onEvent(LoadGigDetailSuccessEvent event) {
		// Ignores detail loads for other gigs, so an unrelated result neither closes the dialog
		// nor overwrites the description.
		if (event.getGigId() != mGigId) {
			return;
		}

		dismissProgressDialog();

		// get the updated gig data
		GigDetail gigDetail = mDataManager.getGigDetail(mGigId);

		String gigName = gigDetail.getName();
		updateDescription(gigName);
	}
	
	/**
	 * Any failure closes the dialog, whatever gig it was for, and leaves the description with the
	 * empty name.
	 */
	public void onEvent(LoadGigDetailFailureEvent event) {
		dismissProgressDialog();
	}

	public void onEvent(LoadBranchReferralLinkSuccessEvent event) {
		mSharingLink = event.getSharingLink();
		mShareButton.setEnabled(true);
	}

	/**
	 * Update the description based on what we're sharing
	 */
	private void updateDescription(String gigName) {
		// Formats the gig name into the no-bids share text; it is called first with an empty
		// string, then with the loaded name.
		mDescriptionTextView.setText(getString(R.string.share_gig_no_bids, gigName));
	}

	@Override
	protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		// Badge and plain modes both report the general share-the-love screen.
		return mIsNoOffersOnGig ? new ShareOpenGigScreenEvent() : new ShareTheLoveScreenEvent();
	}

	@Override
	protected boolean usesInjection() {
		return true;
	}

	@Override
	protected boolean registerForEvents() {
		return true;
	}
}
