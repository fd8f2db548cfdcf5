/*
 * Shows one gig's details to a driver-side user and lets them offer to carry it, by filling in the
 * row list, row views and data loading that GigDetailFragment asks for. A tap on the button goes
 * through a location-services check and a GPS permission check, or a permission request that
 * resumes in onRequestPermissionsResult. It then reaches attemptBid, which chooses an action from
 * the current profile's status and ends in OfferConfirmationFragment for verified users. Pet gigs
 * for Talradors who are not verified pet drivers are sent to a browser survey instead. Bus event
 * handlers refresh the screen, switch to the active gig or close the screen, and every view reads
 * mGigSummary, which loadGigData sets.
 */
package com.talrador.android.app.controller.gig.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.OfferConfirmationFragment;
import com.talrador.android.app.controller.cancelreason.NewCancelReasonActivity;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.BidAcceptanceEvent;
import com.talrador.android.app.data.event.BidCreatedFailureEvent;
import com.talrador.android.app.data.event.BidCreatedSuccessEvent;
import com.talrador.android.app.data.event.BidDeclinedEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigUpdatedEvent;
import com.talrador.android.app.data.event.GigWasCanceledEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.gigs.ChooseGigAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.LimitedGigDetailScreenEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.Bid;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.Vehicle;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.util.TalradorIntentUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.DriverPayoutView;
import com.talrador.android.app.view.TalradorOfferDetailView;
import com.talrador.android.app.view.list.ImageButtonLeftListItemView;
import com.talrador.android.app.view.list.PaddedTextListItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.ocpsoft.prettytime.PrettyTime;

public class LimitedGigDetailFragment extends GigDetailFragment {

    /**
     * The id goes into the arguments bundle rather than a constructor parameter, so it is still
     * there when the system recreates the fragment.
     */
    public static LimitedGigDetailFragment newInstance(int gigId) {

        Bundle arguments = new Bundle();
        arguments.putInt("GigDetailFragment.GigId", gigId);

        LimitedGigDetailFragment fragment = new LimitedGigDetailFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so the archive item could never
        // be shown.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_limited_gig_detail, menu);
        MenuItem archiveMenuItem = menu.findItem(R.id.fragment_limited_gig_detail_archive_menu_item);
        // The archive item is made visible only for a gig that is not archived yet and is expired
        // or cancelled; in every other case it keeps the visibility set by the menu resource. This
        // reads mGigSummary, so the summary must already be loaded when the menu is built.
        if (!mDataManager.isArchivedGig(mGigSummary.getId())
                && (mGigSummary.isExpired() || mGigSummary.isCancelled())) {
            archiveMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.fragment_limited_gig_detail_archive_menu_item) {

            // Returning true marks the item as handled, so the base class never sees the archive
            // item.
            showProgressDialog(R.string.please_wait);
            mDataManager.archiveGig(mGigSummary.getId());
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 4 is the one both permission requests in getButtonView use, so a button tap
        // made without GPS permission continues here once the user answers.
        if (requestCode == 4) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                int profileId = mDataManager.getCurrentProfileId();

                Profile profile = mDataManager.getCurrentProfile();

                // This repeats the pet condition from getButtonView: a Talrador who has not bid
                // and is not a verified pet driver goes to the survey instead of bidding. Every
                // other case bids and then updates location tracking, now that permission is
                // granted.
                if (mGigSummary.getCategory().equals(FilterManager.Category.PET) &&
                        profile != null &&
                        profile.isTalrador() &&
                        !mDataManager.currentProfileHasBidOnGig(mGigSummary.getId()) &&
                        !mDataManager.isVerifiedPetDriver(profileId)) {
                    launchPetWebTypeform();
                }
                else {
                    attemptBid();
                    mDataManager.updateLocationTracking();
                }

            }
            else {
                // Permission denied.
                Log.d(TAG, "Permission GPS Denied!");

                // When no explanation should be shown, send the user to the permission request screen.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Request code 5 is separate from 4, so the result of this screen never comes
                    // back through this method.
                    startActivityForResult(
                            PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION),
                            5);
                }
            }
        }
    }

    /**
     * Called when the bid on this gig is accepted; opens the active gig.
     */
    public void onEvent(BidAcceptanceEvent event) {

        // Each handler first checks that the event concerns this gig, so events about other gigs
        // leave the screen untouched.
        if (!isEventForThisGig(event)) {
            return;
        }

        // go to active gig
        Intent intent = GigDetailActivity.newIntent(getActivity(), mGigId);
        // The extra tells the new GigDetailActivity to open the active-gig view. Finishing this
        // activity afterwards keeps the back button from returning to the outdated offer screen.
        intent.putExtra("GigDetailActivity.RequestActiveGig.Talrador", true);
        startActivity(intent);
        getActivity().finish();
    }

    public void onEvent(BidCreatedSuccessEvent bidCreatedSuccessEvent) {

        dismissProgressDialog();
        // Refreshing lets the list be rebuilt, so it can show the state after the new bid.
        onRefresh();

        //Send analytics event
        mMixpanelManager.send(new EventBuilder.Builder("offers to drive")
                .addProp("offer date", new Date())
                .addGigInfo(mGigSummary)
                .build());

        //Show Snackbar
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                R.string.successful_biding, Snackbar.LENGTH_SHORT).setDuration(3500);
        // The snackbar lasts 3500 ms, which replaces LENGTH_SHORT, and its text is forced to white
        // by finding the library's snackbar_text view.
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public void onEvent(BidCreatedFailureEvent bidCreatedFailureEvent) {

        dismissProgressDialog();

        // The already-an-agent error gets its own message. Every other failure shows the generic
        // failure toast.
        if (bidCreatedFailureEvent.getTalradorError().isBidderAlreadyAgent()) {
            toast(R.string.bid_not_accepted_already_an_agent);
        }
        else {
            toast(R.string.create_bid_failure_toast);
        }
    }

    public void onEvent(GigWasCanceledEvent event) {

        if (!isEventForThisGig(event)) {
            return;
        }

        // The notification is removed before the toast and the finish, so it does not outlive the
        // screen it refers to. getActivity can return null if the fragment has been detached, so
        // the finish is guarded.
        mDataManager.removeNotification(event.getTalradorNotification());

        toast(R.string.gig_canceled_message);

        Activity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

    public void onEvent(BidDeclinedEvent event) {

        if (!isEventForThisGig(event)) {
            return;
        }

        mDataManager.removeNotification(event.getTalradorNotification());

        toast(R.string.bid_declined);

        Activity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

    public void onEvent(GigUpdatedEvent event) {

        if (!isEventForThisGig(event)) {
            return;
        }

        mDataManager.removeNotification(event.getTalradorNotification());

        // Unlike cancel or decline, an update keeps the screen open and only shows an alert.
        showAlertDialog(R.string.gig_updated_dialog_title, R.string.gig_updated_dialog_message);
    }

    public void onEvent(RateGigSuccessEvent event) {

        if (!isEventForThisGig(event)) {
            return;
        }

        // Rebuilding the adapter lets the rows show the new rating.
        setupAdapter();
    }

    public void onEvent(LoadCurrentProfileSuccessEvent event) {

        // The rows depend on the current profile, for example on whether it has bid, so a newly
        // loaded profile triggers a reload of the gig.
        loadGigData();
    }

    private void startOfferMessageActivity(int gigId, int vehicleId) {

        // The dialog is looked up by its class-name tag, so repeated taps do not stack a second
        // confirmation. commitAllowingStateLoss lets the add go ahead even after the activity has
        // saved its state.
        boolean exists = getActivity().getSupportFragmentManager().findFragmentByTag(OfferConfirmationFragment.class.getSimpleName()) != null;

        if (!exists) {

            OfferConfirmationFragment offerConfirmationFragment = OfferConfirmationFragment.newInstance(gigId, vehicleId);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction
                    .add(offerConfirmationFragment, OfferConfirmationFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Tries to make the Talrador bid on the gig after validating basic user state.
     *
     * If not started or incomplete, offer to become a Talrador. If rejected or pending, send to web registration.
     * If they are verified, bid on the gig with their first vehicle.
     *
     */
    private void attemptBid() {

        Profile profile = mDataManager.getCurrentProfile();
        // A missing profile is handled the same way as UNSTARTED or INCOMPLETE.
        if (profile == null) {

            showBecomeATalradorToChooseThisGigDialog();
            return;
        }

        switch (profile.getTalradorStatus()) {
            case UNSTARTED:
            case INCOMPLETE:
                showBecomeATalradorToChooseThisGigDialog();
                break;

            case REJECTED:
            case PENDING:
                startActivity(TalradorWebRegistrationActivity.newIntent(getActivity(), 1));
                break;

            case VERIFIED:
                List<Vehicle> vehicles = profile.getVehicles();
                // A verified profile offers using the id of the first vehicle in its list.
                startOfferMessageActivity(mGigSummary.getId(), vehicles.get(0).getId());
                break;

        }

    }

    /**
     * Take user to provide feedback on posting cancel reason
     */
    private void showCancelReason() {

        // The cancel reason screen replaces this one, because the current activity is finished.
        startActivity(NewCancelReasonActivity.newIntent(getActivity(), mGigSummary.getId()));
        getActivity().finish();
    }

    private void showBecomeATalradorToChooseThisGigDialog() {

        mDataManager.setDestinationGigId(mGigSummary.getId());

        OfferOnGigDialogFragment offerOnGigDialogFragment = OfferOnGigDialogFragment.newInstance();

        // This uses the fragment's own manager and adds the dialog with no check for an existing
        // tag, unlike startOfferMessageActivity.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(offerOnGigDialogFragment, OfferOnGigDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void loadGigData() {

        // The summary has to be read first, because the distance check below needs it. Every view
        // built later also reads mGigSummary.
        mGigSummary = mDataManager.getGigSummary(mGigId);

        mDataManager.loadGigDetail(mGigId);

        //comments are only loaded for long-distance gigs
        if (mGigSummary.getDistance() > 250.0) {
            // The same 250.0 threshold appears in getListItems, so the comment rows only show when
            // comments were requested.
            mDataManager.loadComments(mGigId, 1);
        }
    }

    @Override
    protected List<GigDetailListItem> getListItems() {

        // Row order follows the adds below. Example: a pending gig the profile has bid on, not
        // cancelled, not delivered, with distance 100 gives OFFER_DETAIL, IMAGES_VIEW_PAGER,
        // TITLE_DESCRIPTION, SEPARATOR, GIG_ATTRIBUTES, SEPARATOR, DRIVER_PAYOUT, MAP_VIEW,
        // GIG_LOCATION, SEPARATOR, MANAGER, SEPARATOR. BUTTON follows only if the state check
        // allows it, and there is no trailing separator and no comment rows.
        List<GigDetailListItem> result = new ArrayList<>();

        Profile profile = mDataManager.getCurrentProfile();
        int gigId = mGigSummary.getId();
        // A null profile counts as not having bid, so currentProfileHasBidOnGig is only called
        // when a profile exists.
        boolean didBidOnGig = (profile != null) && mDataManager.currentProfileHasBidOnGig(gigId);

        //if we are waiting for gig response and not accepted yet or declined
        if (mGigSummary.isPending() && didBidOnGig) {

            result.add(new GigDetailListItem(GigDetailListItemType.OFFER_DETAIL));
        }

        result.add(new GigDetailListItem(GigDetailListItemType.IMAGES_VIEW_PAGER));
        result.add(new GigDetailListItem(GigDetailListItemType.TITLE_DESCRIPTION));
        result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));

        if (mGigSummary.isCancelled()) {

            result.add(new GigDetailListItem(GigDetailListItemType.GIG_CANCELED));
            result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
        }

        if (mGigSummary.getStatus() == GigSummary.Status.DELIVERED) {

            result.add(new GigDetailListItem(GigDetailListItemType.GIG_DELIVERY_DETAIL));
            result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
        }

        result.add(new GigDetailListItem(GigDetailListItemType.GIG_ATTRIBUTES));
        result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
        result.add(new GigDetailListItem(GigDetailListItemType.DRIVER_PAYOUT));
        result.add(new GigDetailListItem(GigDetailListItemType.MAP_VIEW));
        result.add(new GigDetailListItem(GigDetailListItemType.GIG_LOCATION));
        result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
        result.add(new GigDetailListItem(GigDetailListItemType.MANAGER));
        result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));

        // The button row appears only when the gig is in none of these five states: live, expired,
        // completed, cancelled or attempted.
        if (!mGigSummary.isLive() && !mGigSummary.isExpired() && !mGigSummary.isCompleted() &&
                !mGigSummary.isCancelled() && !mGigSummary.isAttempted()) {

            result.add(new GigDetailListItem(GigDetailListItemType.BUTTON));
        }

        if (!didBidOnGig) {
            result.add(new GigDetailListItem(GigDetailListItemType.SEPARATOR));
        }

        if (mGigSummary.getDistance() > 250.0) {

            // The comment header is added only while the gig is pending. Long-distance gigs in
            // other states show the comments without it.
            if (mGigSummary.isPending()) {
                result.add(new GigDetailListItem(GigDetailListItemType.COMMENT_HEAD));
            }

            result.add(new GigDetailListItem(GigDetailListItemType.COMMENTS));
        }

        return result;
    }

    @Override
    protected View getGigCanceledView() {

        PaddedTextListItemView itemView = new PaddedTextListItemView(getActivity());

        // The name comes from the manager's profile. If the summary, the profile or the preferred
        // name is null, it falls back to "Sender".
        String senderName = (mGigSummary != null && mGigSummary.getManagerProfileLite() != null)
                ? mGigSummary.getManagerProfileLite().getPreferredName()
                : null;

        if (senderName == null) {
            senderName = "Sender";
        }

        DateTime cancelDate = mGigSummary != null
                ? mDataManager.getGigCancelDateTime(mGigSummary.getId())
                : null;

        String dateStr = cancelDate != null ? TalradorDateUtils.formatDateTime(cancelDate) : "";

        // An empty date string picks the message without a date. Example: no stored cancel date
        // gives dateStr "" and the sender_canceled_this_gig text.
        String canceledMessage = TextUtils.isEmpty(dateStr)
                ? getString(R.string.sender_canceled_this_gig, senderName)
                : getString(R.string.sender_canceled_this_gig_on, senderName, dateStr);

        itemView.setText(canceledMessage);
        itemView.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.cool));

        return itemView;
    }

    @Override
    protected View getTalradorOfferDetailView() {

        TalradorOfferDetailView view = new TalradorOfferDetailView(getActivity());

        if (mGigDetail == null) {
            return view;
        }

        // The first bid in the detail's list is the one this view describes. A null detail or a
        // null first entry returns the view with no timestamp or listener.
        Bid bid = mGigDetail.getBids().get(0);
        if (bid == null) {
            return view;
        }

        DateTime createdDate = bid.getCreatedAt();

        String timestamp = createdDate == null
                ? null
                : new PrettyTime().format(createdDate.minusMinutes(1).toDate());

        view.setTimestampHeader(timestamp);

        // The cancel button opens the cancel reason screen, which also finishes this activity.
        view.setCancelButtonClickListener(clickedView -> showCancelReason());

        return view;
    }

    @Override
    protected View getSenderStatusView() {

        // The sender status row is a plain offer detail view with no timestamp or listener set.
        return new TalradorOfferDetailView(getActivity());
    }

    @Override
    protected View getButtonView() {

        ImageButtonLeftListItemView view = new ImageButtonLeftListItemView(getActivity());

        Profile profile = mDataManager.getCurrentProfile();
        int gigId = mGigSummary.getId();
        // This is worked out the same way as in getListItems, so the button's state matches the
        // rows that were built.
        boolean didBidOnGig = (profile != null) && mDataManager.currentProfileHasBidOnGig(gigId);

        view.setButtonClickListener(clickedView -> {

            //Send analytics event
            EventHelper.postEvent(new ChooseGigAnalyticEvent());

            // First Make Sure Location Service is Enabled
            if (!TalradorPermissionUtils.isLocationEnabled((getActivity()))) {
                // Request code 6 is passed when asking to turn location services on. The tap stops
                // here and has to be repeated once location is on.
                mDataManager.checkLocationActivated(getActivity(), 6);
                return;
            }

            // Location Enabled... now allow the Gig Selection
            if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
                attemptBid();
            }
            else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        4);
            }
        });

        if (didBidOnGig) {

            // After a bid the button switches to its cancel state. The listener set above stays in
            // place.
            view.setCancelState();
        }

        // For pet gigs this replaces both the button title and the listener set above. The new
        // listener goes straight to the permission check and skips the location-services check.
        if (!didBidOnGig &&
                profile != null &&
                mGigSummary.getCategory().equals(FilterManager.Category.PET) &&
                profile.isTalrador() &&
                !mDataManager.isVerifiedPetDriver(profile.getId())) {

            view.setButtonTitle(getString(R.string.become_pet_driver));
            view.setButtonClickListener(clickedView -> {

                //Send analytics event
                EventHelper.postEvent(new ChooseGigAnalyticEvent());

                if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {

                    launchPetWebTypeform();
                }
                else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            4);
                }
            });
        }

        return view;
    }

    private void launchPetWebTypeform() {

        String webPetSurveyBaseUrl = "https://www.delivery-service.example/pet-survey";

        Profile profile = mDataManager.getCurrentProfile();

        // With no profile there is no id to send, so nothing happens. With a browser, the survey
        // URL, which carries the profile id as a query parameter, is opened and this activity is
        // finished; without one, a toast is shown.
        if (profile != null) {

            String driverUrl = webPetSurveyBaseUrl + "?profile_id=" + String.valueOf(profile.getId());
            Intent browserIntent = TalradorIntentUtils.getBrowserIntent(getActivity(), driverUrl);

            if (browserIntent != null) {
                startActivity(browserIntent);
                getActivity().finish();
            }
            else {
                toast(R.string.no_browser_app_found);
            }
        }
    }

    @Override
    protected View getPayoutView() {

        DriverPayoutView payoutView = new DriverPayoutView(getActivity());
        payoutView.setDriverPayout(mGigSummary, false);
        payoutView.setOnHelperButtonClickListener(clickedView -> showDriverPayoutDialog());

        // Cancelled gigs hide the extra compensation part of the payout.
        if (mGigSummary.isCancelled()) {

            payoutView.hideExtraCompensation();
        }

        return payoutView;
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {

        // Identifies this screen for analytics, as the base class requires through this override.
        return new LimitedGigDetailScreenEvent();
    }
}
