/*
 * Shows a gig's detail screen from the manager side: it builds the list rows for the gig (status,
 * pending and withdrawn offers, images, payout, insurance, comments) and wires the actions on
 * them. Accepting or rejecting an offer, cancelling, archiving and sharing either call
 * mDataManager or open a confirmation dialog. Dialog answers come back through onActivityResult,
 * keyed by request code, and data-layer results come back through the onEvent handlers, which
 * refresh, restart or close the screen. The share flow keeps state across methods: mSharingLink is
 * fetched once and cached, and mShareIntent must be set before the picker sheet opens because
 * onIntentPicked launches it.
 */
package com.talrador.android.app.controller.gig.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.CanceledGigRatingActivity;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.cancelreason.CancelReasonActivity;
import com.talrador.android.app.controller.creategig.UpdateGigActivity;
import com.talrador.android.app.controller.profile.OtherProfileActivity;
import com.talrador.android.app.controller.profile.PaymentInfoActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.AcceptBidPaymentFailureEvent;
import com.talrador.android.app.data.event.BidAcceptFailureEvent;
import com.talrador.android.app.data.event.BidAcceptSuccessEvent;
import com.talrador.android.app.data.event.BidRejectFailureEvent;
import com.talrador.android.app.data.event.BidRejectSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigCancelledFailureEvent;
import com.talrador.android.app.data.event.GigCancelledSuccessEvent;
import com.talrador.android.app.data.event.LoadBranchReferralLinkFailureEvent;
import com.talrador.android.app.data.event.LoadBranchReferralLinkSuccessEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.CancelGigAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.ManagerGigUpdateAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.ManagerGigDetailScreenEvent;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.share.ShareManager;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.DriverPayoutView;
import com.talrador.android.app.view.NoOfferHeadView;
import com.talrador.android.app.view.TalradorOfferDetailView;
import com.talrador.android.app.view.SenderStatusView;
import com.talrador.android.app.view.list.CanceledBidListItemView;
import com.talrador.android.app.view.list.HeaderListItemView;
import com.talrador.android.app.view.list.ImageButtonLeftListItemView;
import com.talrador.android.app.view.list.NoBidsListItemView;
import com.talrador.android.app.view.list.PaddedTextListItemView;
import com.talrador.android.app.view.list.SeparatorView;
import com.talrador.android.app.view.list.TalradorBidListItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ManagerGigDetailFragment extends GigDetailFragment implements
		IntentPickerSheetView.OnIntentPickedListener {

	/**
	 * Fragment-manager tags for the three confirmation dialogs, passed to dialog.show.
	 */
	private static final String BUNDLE_DROP_TALRADOR_DIALOG = "ManagerGigDetailFragment.DropTalrador";
	private static final String BUNDLE_GIG_CANCEL_DIALOG = "ManagerGigDetailFragment.GigCancel";
	private static final String BUNDLE_PAYMENT_FAILURE_DIALOG = "ManagerGigDetailFragment.PaymentFailure";
	/**
	 * Request codes must stay distinct: dialogs report back to onActivityResult with the code
	 * given to setTargetFragment, and the switch there chooses the action by this value alone.
	 */
	private static final int GIG_CANCEL_DIALOG_REQUEST = 1;
	private static final int DROP_BID_DIALOG_REQUEST = 3;
	private static final int PAYMENT_FAILURE_DIALOG_REQUEST = 4;
	private static final int BID_ACCEPT_AFTER_PAYMENT_REQUEST = 5;

    /**
     * Filled by the Dagger adapter's injectMembers after construction, so it is null until
     * injection has run; it builds the share intents and maps a picked app package to a network
     * name.
     */
    @Inject protected ShareManager mShareManager;

	/**
	 * The offer whose reject button was tapped; it is kept until the drop dialog returns
	 * RESULT_OK, and onActivityResult then rejects it.
	 */
	private Bid mSelectedBid;
    /**
     * The share intent last shown in the picker sheet; onIntentPicked turns it into the concrete
     * intent for the chosen app.
     */
    private Intent mShareIntent;
    /**
     * Referral link cached after the first successful load; while it is null, each share tap
     * requests a new one and the sheet opens only when the success event arrives.
     */
    private String mSharingLink;

	/**
	 * The gig id goes into the arguments bundle so it survives fragment recreation; the key string
	 * must match the one used to fill mGigId.
	 */
	public static ManagerGigDetailFragment newInstance(int gigId) {
		Bundle args = new Bundle();
		args.putInt("GigDetailFragment.GigId", gigId);
		ManagerGigDetailFragment fragment = new ManagerGigDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = super.onCreateView(inflater, container, savedInstanceState);
		// Without this call the options-menu callbacks below are never invoked for this fragment.
		setHasOptionsMenu(true);

        // mGigSummary may still be null here, so the no-offer gig id is recorded only when a
        // summary is available.
        if (mGigSummary != null) {
            mDataManager.setNoOfferGigId(mGigSummary.getId());
        }

		return root;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_manager_gig_detail, menu);

		MenuItem shareItem = menu.findItem(R.id.fragment_manager_gig_detail_share_gig_menu_item);
        MenuItem archiveItem = menu.findItem(R.id.fragment_manager_gig_detail_archive_menu_item);
        boolean isArchivedGig = mDataManager.isArchivedGig(mGigSummary.getId());

		// An expired or cancelled gig hides share and offers archive. This method never hides
		// archiveItem, so in other states it keeps whatever visibility the inflated menu gives it.
		if (mGigSummary.isExpired() || mGigSummary.isCancelled()) {
            shareItem.setVisible(false);

            // Show the archive menu item unless this gig has already been archived.
            if (!isArchivedGig) {
                archiveItem.setVisible(true);
            }
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Unlike the other cases this one breaks instead of returning true, so the item is also
		// passed on to super.onOptionsItemSelected.
		case R.id.fragment_manager_gig_detail_archive_menu_item:
			showProgressDialog(R.string.please_wait);
			mDataManager.archiveGig(mGigSummary.getId());
			break;
		case R.id.fragment_manager_gig_detail_cancel_gig_menu_item:
            // Cancelling is not sent straight away: the confirmation dialog comes first, and its
            // OK opens the cancel-reason screen in onActivityResult.
            EventHelper.postEvent(new CancelGigAnalyticEvent());
			showCancelGigDialog();
			return true;
		case R.id.fragment_manager_gig_detail_edit_gig_menu_item:
        	EventHelper.postEvent(new ManagerGigUpdateAnalyticEvent());
            mMixpanelManager.send(new EventBuilder.Builder("edit gig")
            		.addProp("isActiveGig", false)
            		.build());

			startActivity(UpdateGigActivity.newIntent(getActivity(), mGigSummary.getId()));
			// For a closed gig (cancelled, completed or expired) this screen finishes after
			// launching the editor, so leaving the editor does not return here.
			if (mGigDetail.isCancelled() || mGigDetail.isCompleted() || mGigDetail.isExpired()) {
				getActivity().finish();
			}
			return true;
		// The link is fetched at most once per fragment instance: with no cached link,
		// loadBranchReferralLink runs and onEvent(LoadBranchReferralLinkSuccessEvent) opens the
		// sheet later.
		case R.id.fragment_manager_gig_detail_share_gig_menu_item:
			// If a sharing link does already exist, then it was fetched previously so just reuse it.
			if (mSharingLink == null) {
				// Fetch a sharing link.
				mDataManager.loadBranchReferralLink();
			}
			else {
				// We already have a link, so share it directly.
				mShareIntent = mShareManager.getShareGigWithoutBidsIntent(mGigSummary, mSharingLink);
				// mShareIntent is assigned first because onIntentPicked launches it when the user
				// picks an app.
				mBottomSheet.showWithSheetView(getBottomSheetIntentPicker(getContext(), mShareIntent, getString(R.string.share_this_gig), this));
			}
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Runs before data is loaded as well, so both items keep their inflated visibility until a
		// summary exists.
		if (mGigSummary == null) {
			return;
		}

		MenuItem cancel = menu
				.findItem(R.id.fragment_manager_gig_detail_cancel_gig_menu_item);
		// Cancel is offered only while the gig is pending or live; a delivered or expired gig
		// hides it.
		cancel.setVisible(mGigSummary.isPending() || mGigSummary.isLive());

		MenuItem edit = menu
				.findItem(R.id.fragment_manager_gig_detail_edit_gig_menu_item);
		edit.setVisible(mDataManager.isGigEditable(mGigSummary.getId()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch acts only on RESULT_OK; any other result, such as the negative dialog
		// button, does nothing.
		switch (requestCode) {
		case GIG_CANCEL_DIALOG_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// Confirming the dialog does not cancel the gig here; it opens the screen that
				// collects a cancel reason.
				startActivity(CancelReasonActivity.newIntent(getActivity(),
						mGigSummary.getId(), CancelReasonActivity.CancelType.GIG));
			}
			break;
		case DROP_BID_DIALOG_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// Relies on mSelectedBid having been set by the reject click listener just before
				// the drop dialog was shown.
				mDataManager.rejectBid(mGigSummary.getId(), mSelectedBid.getId());
				showProgressDialog(R.string.please_wait);
			}
			break;
		case PAYMENT_FAILURE_DIALOG_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				startActivity(PaymentInfoActivity.newIntent(getActivity()));
			}
			break;
		case BID_ACCEPT_AFTER_PAYMENT_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// The bid to accept comes back in the result intent as a serializable extra under
				// this key.
				Bid bid = (Bid)data.getSerializableExtra("ManagerGigDetailFragment.BidAcceptAfterEnterPayment");
				mDataManager.acceptBid(mGigSummary.getId(), bid.getId());
				showProgressDialog(R.string.please_wait);
			}
			break;
		default:
			break;
		}
	}

    public void onEvent(LoadBranchReferralLinkSuccessEvent event) {
        // We've got an updated sharing link from BranchIO so reset the local field.
        mSharingLink = event.getSharingLink();

        // Get your share intent for this gig, with this link.
        mShareIntent = mShareManager.getShareGigWithoutBidsIntent(mGigSummary, mSharingLink);
        // Opening the sheet here completes a share tap that found no cached link; later taps reuse
        // mSharingLink and skip the request.
        mBottomSheet.showWithSheetView(getBottomSheetIntentPicker(getContext(), mShareIntent, getString(R.string.share_this_gig), this));
    }

    public void onEvent(LoadBranchReferralLinkFailureEvent event) {
        // No link means no sheet. Since mSharingLink stays null, tapping share again repeats the
        // request.
        toast(R.string.try_again);
    }

	public void onEvent(BidAcceptSuccessEvent event) {
		// Events for other gigs are ignored, so this screen reacts only to results for its own
		// gig.
		if (!isEventForThisGig(event)) {
			return;
		}

		// After an accepted offer the whole screen is rebuilt: the activity is restarted with its
		// own launch intent and the current instance is finished, rather than reloaded in place as
		// a rejection is.
		dismissProgressDialog();
		// refresh data
		startActivity(getActivity().getIntent());
		getActivity().finish();
		
	}

	public void onEvent(BidAcceptFailureEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}
		dismissProgressDialog();
		toast(R.string.accept_bid_failure_toast);
	}

	/**
	 * Runs for any gig's event and swaps the progress dialog for the payment failure dialog, whose
	 * positive button opens the payment-info screen.
	 */
	public void onEvent(AcceptBidPaymentFailureEvent event) {
		dismissProgressDialog();
		showPaymentFailureDialog();
	}

	public void onEvent(BidRejectSuccessEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}
		
		// A rejection reloads the sending-gig list and this gig's detail in place, so the list can
		// be rebuilt from fresh data.
		dismissProgressDialog();

		// refresh data
		mDataManager.loadMySendingGigs();
		mDataManager.loadGigDetail(mGigId);
	}

	public void onEvent(BidRejectFailureEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}

		dismissProgressDialog();
		toast(R.string.reject_bid_failure_toast);
	}

	public void onEvent(GigCancelledSuccessEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}

		// A successful cancel shows the toast and then closes the screen.
		toast(R.string.cancel_this_gig_success);
		getActivity().finish();
	}

	public void onEvent(GigCancelledFailureEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}
		toast(R.string.cancel_this_gig_failure);
	}

	public void onEvent(RateGigSuccessEvent event) {
		if (!isEventForThisGig(event)) {
			return;
		}
		setupAdapter();
	}

	@Override
	protected View getTalradorBidView() {
		return new TalradorBidListItemView(getActivity());
	}

	@Override
	protected void bindTalradorBidView(View view, final ProfileLite profile,
			final Bid bid) {
		// The cast depends on getTalradorBidView creating this type, so the two overrides must
		// change together.
		TalradorBidListItemView bidView = (TalradorBidListItemView) view;
		bidView.setProfileLite(profile);
		bidView.setBid(bid);

		// Only the id is captured for the click listener, not the profile object.
		final int profileId = profile.getId();
		bidView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(OtherProfileActivity.newIntent(getActivity(), profileId));
			}
		});
		bidView.setChooseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A signed-in profile that is not a manager is sent to web registration instead; a
				// null profile falls through and accepts the offer.
				Profile currentProfile = mDataManager.getCurrentProfile();
				if (currentProfile != null && !currentProfile.isManager()) {
					startActivity(TalradorWebRegistrationActivity.newIntent(getActivity(), 2));
				}
				else {
					// The handlers for BidAcceptSuccessEvent, BidAcceptFailureEvent and
					// AcceptBidPaymentFailureEvent each dismiss this progress dialog.
					mDataManager.acceptBid(mGigSummary.getId(), bid.getId());
					showProgressDialog(R.string.please_wait);
				}
			}
		});
		bidView.setRejectClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bid is stored before the dialog opens because the answer arrives later in
				// onActivityResult, which has no other way to know which offer was meant.
				mSelectedBid = bid;
				showDropTalradorDialog();
			}
		});

		// Show badges
		List<Badge> badges = mDataManager.getBidBadges(profile);
		// setBadges is called only for a non-empty list; for null or an empty list the view is
		// left as it is.
		if(badges != null && !badges.isEmpty()) {
			bidView.setBadges(badges);			
		}
	}

	@Override
	protected View getCanceledBidView() {
		return new CanceledBidListItemView(getActivity());
	}

    @Override
    protected View getTalradorOfferDetailView() {
        return new TalradorOfferDetailView(getActivity());
    }

    @Override
	protected void bindCanceledBidView(View view, final ProfileLite profile,
			final Bid bid) {
		// As with the bid view, this cast depends on getCanceledBidView creating this type.
		CanceledBidListItemView bidView = (CanceledBidListItemView) view;
		bidView.setProfileLite(profile);

		final int profileId = profile.getId();
		bidView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(OtherProfileActivity.newIntent(getActivity(), profileId));
			}
		});
		bidView.setRateClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rating a withdrawn driver passes the detail's id from mGigDetail together with
				// the bid id.
				startActivity(CanceledGigRatingActivity.newIntent(getActivity(),
                        mGigDetail.getId(), bid.getId()));
			}
		});
	}

	private void showDropTalradorDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment.Builder()
				.setMessageResId(R.string.drop_talrador_message)
				.setPositiveButtonResId(R.string.reject)
				.setNegativeButtonResId(R.string.cancel).build();
		// The target fragment and request code route the dialog's answer back to onActivityResult;
		// the other two dialog methods follow the same pattern with their own codes.
		dialog.setTargetFragment(this, DROP_BID_DIALOG_REQUEST);
		dialog.show(getFragmentManager(), BUNDLE_DROP_TALRADOR_DIALOG);
	}

	private void showCancelGigDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment.Builder()
				.setPositiveButtonResId(android.R.string.ok)
				.setNegativeButtonResId(android.R.string.cancel)
				.setTitleResId(R.string.cancel_this_gig_confirmation_title)
				.setMessageResId(R.string.cancel_this_gig_confirmation_message).build();
		dialog.setTargetFragment(this, GIG_CANCEL_DIALOG_REQUEST);
		dialog.show(getFragmentManager(), BUNDLE_GIG_CANCEL_DIALOG);
	}

	private void showPaymentFailureDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment.Builder()
				.setPositiveButtonResId(R.string.review)
				.setNegativeButtonResId(android.R.string.cancel)
				.setTitleResId(R.string.error)
				.setMessageResId(R.string.accept_bid_payment_failure_message).build();
		dialog.setTargetFragment(this, PAYMENT_FAILURE_DIALOG_REQUEST);
		dialog.show(getFragmentManager(), BUNDLE_PAYMENT_FAILURE_DIALOG);
	}

    private IntentPickerSheetView getBottomSheetIntentPicker(Context context, Intent shareIntent, String title, IntentPickerSheetView.OnIntentPickedListener listener) {
        return new IntentPickerSheetView(context, shareIntent, title, listener);
    }

	@Override
	protected void loadGigData() {
		// The summary is read straight from the data manager, while the full detail is only
		// requested here.
		mGigSummary = mDataManager.getGigSummary(mGigId);
		mDataManager.loadGigDetail(mGigId);

		// Comments are loaded only above the same 250.0 distance threshold that getListItems uses
		// to add the comments rows, so the two checks must stay equal.
		if (mGigSummary.getDistance() > 250.0) {
			mDataManager.loadComments(mGigId, 1);
		}
	}

	@Override
	protected List<GigDetailListItem> getListItems() {
		// Row order in this list is display order. For example, a pending gig with two pending
		// offers and no withdrawn ones starts with STATUS_VIEW, ROADIES_HELP_HEADER, TALRADOR_BID,
		// TALRADOR_BID, IMAGES_VIEW_PAGER, TITLE_DESCRIPTION, SEPARATOR.
		List<GigDetailListItem> items = new ArrayList<GigDetailListItem>();

		// A live gig gets no status row; pending, cancelled, attempted and expired gigs do.
		if (mGigSummary.isPending() || mGigSummary.isCancelled()
				|| mGigSummary.isAttempted() || mGigSummary.isExpired()) {
			GigDetailListItem item = new GigDetailListItem(
					GigDetailListItemType.STATUS_VIEW);
			items.add(item);
		}

		// the drivers' offers on a gig still waiting for one
		List<Bid> pendingBids = mDataManager.getPendingBids(mGigSummary.getId());
		// Offer rows appear only while the gig is pending, and a null or empty list adds no header
		// either.
		if (mGigSummary.isPending() && pendingBids != null && !pendingBids.isEmpty()) {
			items.add(new GigDetailListItem(GigDetailListItemType.ROADIES_HELP_HEADER));
			for (Bid bid : pendingBids) {
				items.add(new GigDetailListItem(GigDetailListItemType.TALRADOR_BID, bid,
						SeparatorView.SeparatorSizeOptions.STANDARD, SeparatorView.SeparatorLineOptions.ALL));
			}
		}

		// the drivers who withdrew after their offer was accepted, each with its "Rate"
		List<Bid> canceledBids = mDataManager.getCanceledBids(mGigSummary.getId());
		// Withdrawn offers are listed whatever the gig's status, and each row is bound by
		// bindCanceledBidView with its rate button.
		if (canceledBids != null && !canceledBids.isEmpty()) {
			items.add(new GigDetailListItem(GigDetailListItemType.CANCELED_BIDS_HEADER));
			for (Bid bid : canceledBids) {
				items.add(new GigDetailListItem(GigDetailListItemType.CANCELED_BID, bid,
						SeparatorView.SeparatorSizeOptions.STANDARD, SeparatorView.SeparatorLineOptions.ALL));
			}
		}

		// images
		GigDetailListItem images = new GigDetailListItem(
				GigDetailListItemType.IMAGES_VIEW_PAGER);
		items.add(images);

		// gig title and description
		GigDetailListItem titleDescription = new GigDetailListItem(
				GigDetailListItemType.TITLE_DESCRIPTION);
		items.add(titleDescription);

		// separator
		GigDetailListItem separator = new GigDetailListItem(
				GigDetailListItemType.SEPARATOR);
		items.add(separator);

		// Cancelled and delivered gigs each add their own row plus a separator before the
		// attributes row.
		if (mGigSummary.isCancelled()) {
			GigDetailListItem canceledGigItem = new GigDetailListItem(GigDetailListItemType.GIG_CANCELED);
			items.add(canceledGigItem);
			items.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
		}

		// gig delivery detail
		if (mGigSummary.getStatus() == GigSummary.Status.DELIVERED) {
			GigDetailListItem gigDeliveryDetail = new GigDetailListItem(GigDetailListItemType.GIG_DELIVERY_DETAIL);
			items.add(gigDeliveryDetail);
			items.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
		}

		// gig requirements
		GigDetailListItem reqs = new GigDetailListItem(
				GigDetailListItemType.GIG_ATTRIBUTES);
		items.add(reqs);

		// map
		GigDetailListItem mapView = new GigDetailListItem(
				GigDetailListItemType.MAP_VIEW);
		items.add(mapView);

		// gig location
		GigDetailListItem location = new GigDetailListItem(
				GigDetailListItemType.GIG_LOCATION);
		items.add(location);

		// separator
		items.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));

		// payout
		GigDetailListItem driverPayout = new GigDetailListItem(
				GigDetailListItemType.DRIVER_PAYOUT);
		items.add(driverPayout);

		// separator
		items.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));

		// additional insurance
		GigDetail gigDetail = mDataManager.getGigDetail(mGigSummary.getId());
		// isDeclineInsurance returns a Boolean that can be null, and the null check avoids
		// unboxing it. The insurance row therefore appears only when the detail has loaded and the
		// value is explicitly false.
		if (gigDetail != null && gigDetail.isDeclineInsurance() != null && !gigDetail.isDeclineInsurance()) {
			GigDetailListItem additionalInsurance = new GigDetailListItem(
					GigDetailListItemType.ADDITIONAL_INSURANCE);
			items.add(additionalInsurance);
			items.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
		}

		// comments
		if (mGigSummary.getDistance() > 250.0) {
			// The comments header is added only for a pending gig, while the comments row itself
			// depends on distance alone.
			if (mGigSummary.isPending()) {
				GigDetailListItem commentsHeader = new GigDetailListItem(
						GigDetailListItemType.COMMENT_HEAD);
				items.add(commentsHeader);
			}
			GigDetailListItem comments = new GigDetailListItem(
					GigDetailListItemType.COMMENTS);
			items.add(comments);
		}

		// button, only when the current user does not manage this gig
		if (!mGigSummary.isManagedBy(mDataManager.getCurrentProfileId())) {
			GigDetailListItem button = new GigDetailListItem(
					GigDetailListItemType.BUTTON);
			items.add(button);
		}

		return items;
	}

	@Override
	protected View getSenderStatusView() {
		SenderStatusView view = new SenderStatusView(getActivity());
		view.setGigStatus(mGigSummary);
		return view;
	}

	@Override
	protected View getGigCanceledView() {
		PaddedTextListItemView view = new PaddedTextListItemView(getActivity());

		// Falls back to the message without a date when there is no summary, no cancel time, or
		// the formatted date is empty.
		DateTime paymentDateTime = null;
		if (mGigSummary != null) {
			paymentDateTime = mDataManager.getGigCancelDateTime(
					mGigSummary.getId());
		}

		String paymentDate = "";
		if (paymentDateTime != null) {
			paymentDate = TalradorDateUtils.formatDateTime(paymentDateTime);
		}

		String message =
				TextUtils.isEmpty(paymentDate)
					? getString(R.string.you_canceled_this_gig)
					: getString(R.string.you_canceled_this_gig_on, paymentDate);

		view.setText(message);
		view.setTextColor(
				TalradorResourceUtils.getColor(getActivity(), R.color.cool));
		return view;
	}

	@Override
	protected View getRoadiesHelpHeaderView() {
		return new NoOfferHeadView(getContext());
	}

	@Override
	protected View getCanceledBidsHeaderView() {
		HeaderListItemView view = new HeaderListItemView(getActivity());
		view.setTitle(R.string.canceled_roadies);
		return view;
	}

	@Override
	protected View getNoBidsView() {
		NoBidsListItemView view = new NoBidsListItemView(getActivity());
		view.setText(R.string.gig_details_no_roadies);
        // This is the same lazy share flow as the share menu item. ManagerGigDetailFragment.this
        // is needed because inside the listener, this refers to the click listener.
        view.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a sharing link does not already exist, fetch a new one.
                if (mSharingLink == null) {
                    mDataManager.loadBranchReferralLink();
                }
                else {
                    mShareIntent = mShareManager.getShareGigWithoutBidsIntent(mGigSummary, mSharingLink);
                    mBottomSheet.showWithSheetView(getBottomSheetIntentPicker(getContext(), mShareIntent, getString(R.string.share_this_gig), ManagerGigDetailFragment.this));
                }
            }
        });
		return view;
	}

	@Override
	protected View getButtonView() {
		return new ImageButtonLeftListItemView(getActivity());
	}

	@Override
	protected View getPayoutView() {
		DriverPayoutView view = new DriverPayoutView(getActivity());
		view.setDriverPayout(mGigSummary, true);

		// The editor intent is built once, when the payout view is created, and reused for every
		// helper-button tap.
		final Intent intent = UpdateGigActivity.newIntent(getActivity(), mGigSummary.getId(), true);
		view.setOnHelperButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		return new ManagerGigDetailScreenEvent();
	}

    @Override
    public void onIntentPicked(IntentPickerSheetView.ActivityInfo info) {
        // The sheet is dismissed before the chosen app is launched.
        mBottomSheet.dismissSheet();
        // The share manager maps the picked app's package to the network recorded in analytics.
        // The share count sent is the stored value plus one (a stored 3.0 is sent as 4.0) and is
        // registered as both a people and a super property.
        String clickedAppPackage = info.resolveInfo.activityInfo.packageName;

        // Track analytics.
        mMixpanelManager.send(new EventBuilder.Builder("gig shared")
                .addProp("number of shares", mMixpanelManager.getDoubleValue("number of shares") + 1)
                .registerPeopleProperty("number of shares")
                .registerSuperProperty("number of shares")
                .addProp("network", mShareManager.getSharingNetwork(clickedAppPackage))
                .addProp("date of last shared gig", new Date())
                .registerPeopleProperty("network")
                .registerSuperProperty("date of last shared gig")
                .addGigInfo(mGigDetail)
                .addProp("user connection to gig", MixpanelAnalyticsManager.getUserConnection(mGigDetail, mDataManager.getCurrentProfileId()))
                .build());

        // getConcreteIntent aims mShareIntent at the picked activity; every share path sets
        // mShareIntent before opening the sheet.
        startActivity(info.getConcreteIntent(mShareIntent));
    }
}
