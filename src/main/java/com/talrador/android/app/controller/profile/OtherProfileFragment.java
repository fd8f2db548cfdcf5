/*
 * Read-only profile screen for another user, built on ProfileFragment. The profile id lives in the
 * fragment arguments, and every load, lookup and event filter reads it from there. loadProfile
 * shows a progress dialog and asks DataManager for the profile. A matching success event starts
 * the pending-gig and flag loads, and the gig result dismisses the dialog and rebuilds the list.
 * loadListItems turns the cached profile into an ordered list of separators and sections. Only
 * pending-gig rows respond to clicks.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.event.GetAllBadgesEvent;
import com.talrador.android.app.data.event.LoadProfileFailureEvent;
import com.talrador.android.app.data.event.LoadProfileFlagsSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileGigsFailureEvent;
import com.talrador.android.app.data.event.LoadProfileGigsSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileSuccessEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.list.SeparatorView.SeparatorLineOptions;
import com.talrador.android.app.view.list.SeparatorView.SeparatorSizeOptions;

import java.util.List;

public class OtherProfileFragment extends ProfileFragment {

    public static final String EXTRA_PROFILE_ID = "OtherProfileFragment.ProfileId";

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Pull-to-refresh is switched off for this screen after the base class builds the view.
        mSwipeRefreshLayout.setEnabled(false);

        return view;
    }

    /**
     * Arguments must be set here, because every other method reads EXTRA_PROFILE_ID from
     * getArguments.
     */
    public static ProfileFragment newInstance(int profileId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PROFILE_ID, profileId);
        ProfileFragment fragment = new OtherProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ============================================================================================
    // Member Method Overrides
    // ============================================================================================

    @Override
    public void onItemClick(ProfileListItemViewType type, GigSummary gig) {
        switch (type) {
            // Only pending-gig rows open gig detail. Every other row type does nothing on click.
            case PENDING_GIG:
                startActivity(GigDetailActivity.newIntent(getActivity(), gig.getId()));
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------
    // Subscribe Methods
    // ------------------------------------------------------------------
    public void onEvent(LoadProfileSuccessEvent event) {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        // Events for any other profile id are ignored. The same check guards each profile-specific
        // handler below.
        if (event.getProfileId() != profileId) {
            return;
        }
        // Now we have profile data, we can load the gigs.
        loadProfileGigs();
        // The progress dialog stays up after a profile success. Only the gig result or a profile
        // failure dismisses it.
        loadProfileFlags(profileId);
    }

    public void onEvent(LoadProfileFailureEvent event) {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        if (event.getProfileId() != profileId) {
            return;
        }
        // On a profile failure, no gig or flag loads are started.
        dismissProgressDialog();
        toast(R.string.load_profile_failure_message);
    }

    public void onEvent(LoadProfileGigsSuccessEvent event) {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        if (event.getProfileId() != profileId) {
            return;
        }

        // Rebuilds the list with the gigs now cached, then removes the dialog that loadProfile
        // showed.
        reloadAdapter();
        dismissProgressDialog();
    }

    public void onEvent(LoadProfileGigsFailureEvent event) {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        if (event.getProfileId() != profileId) {
            return;
        }
        // The list is not rebuilt after a gig failure. Only the dialog is dismissed and a toast is
        // shown.
        dismissProgressDialog();
        toast(R.string.load_gigs_failure_message);
    }

    public void onEvent(GetAllBadgesEvent event) {
        // The badge and flag events are not filtered by profile id, so any such event rebuilds the
        // adapter.
        reloadAdapter();
    }

    public void onEvent(LoadProfileFlagsSuccessEvent event) {
        reloadAdapter();
    }

    @Override
    protected void loadProfile() {
        showProgressDialog(R.string.please_wait);
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        // The result arrives later as a LoadProfileSuccessEvent or a LoadProfileFailureEvent.
        mDataManager.loadProfile(profileId);
    }

    @Override
    protected Profile getProfile() {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        return mDataManager.getProfile(profileId);
    }

    private void loadProfileGigs() {
        int profileId = getArguments().getInt(EXTRA_PROFILE_ID);
        mDataManager.loadProfilePendingGigs(profileId);
    }

    @Override
    protected ProfileItemAdapter createProfileItemAdapter() {
        int userId = getArguments().getInt(EXTRA_PROFILE_ID);
        // The verified-pet-driver status is looked up for the same id from the arguments and
        // passed to the adapter.
        return new ProfileItemAdapter(getActivity(), getProfile(), mProfileListItems,
                getBadgeDataHolder(), this, mCredits, mDataManager.isVerifiedPetDriver(userId));
    }

    @Override
    protected void loadListItems() {
        // The list is cleared first, so repeated rebuilds never duplicate rows.
        mProfileListItems.clear();

        // Each optional section is added with a separator in front of it.
        mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
        mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.NAME_PHOTO_BIO));

        // Add badges, but only if the user has any.
        if (mProfile.getBadges().size() > 0) {
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BADGES));
        }

        if (mProfile.hasVehicle()) {
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.VEHICLES));
        }

        // the last review, with "view all" for the rest
        if (mProfile.getLastRating() != null) {
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.REVIEWS));
        }

        // Add pending gigs.
        List<GigSummary> pendingGigs = mDataManager.getProfilePendingGigs(mProfile.getId());
        // A null or empty gig list adds no gig section. Three gigs give: separator, heading,
        // separator, gig 0, separator, gig 1, separator, gig 2, so separators sit only between
        // gigs.
        if (pendingGigs != null && pendingGigs.size() > 0) {
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR,
                    SeparatorSizeOptions.SINGLE_LINE, SeparatorLineOptions.ALL));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.PENDING_GIG_HEADING));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR,
                    SeparatorSizeOptions.SINGLE_LINE, SeparatorLineOptions.ALL));
            for (int i = 0; i < pendingGigs.size(); i++) {
                if (i > 0 && i < pendingGigs.size()) {
                    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR,
                            SeparatorSizeOptions.SINGLE_LINE, SeparatorLineOptions.ALL));
                }
                GigSummary gig = pendingGigs.get(i);
                mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.PENDING_GIG, gig));
            }
        }

        if (mProfile.getMemberSince() != null) {
            // The member-since row always comes last and uses a standard separator that has only a
            // top line.
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR,
                    SeparatorSizeOptions.STANDARD, SeparatorLineOptions.TOP));
            mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.MEMBER_SINCE));
        }
    }

    @Override
    protected BadgesDataHolder getBadgeDataHolder() {
        BadgesDataHolder badgesDataHolder = mDataManager.getProfileBadgeData(mProfile.getId());
        // Badges on another user's profile are made clickable before the holder goes to the
        // adapter.
        badgesDataHolder.setBadgesClickable(true);
        return badgesDataHolder;
    }
}
