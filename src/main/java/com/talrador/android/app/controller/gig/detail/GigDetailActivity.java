/*
 * Shows one gig and chooses how to present it. newIntent stores the gig id and flags as extras.
 * onCreate goes back to the home screen when mDataManager has no summary for that id; otherwise it
 * may show a one-time "updated" dialog. getFragment builds the content fragment from the type that
 * getGigDetailType works out, and that method also caches the summary and detail it loads.
 * onAttachFragment keeps the latest non-dialog fragment so that onActivityResult can refresh a
 * LimitedGigDetailFragment.
 */
package com.talrador.android.app.controller.gig.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.NewActiveGigFragment;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class GigDetailActivity extends TalradorSingleFragmentActivity {

    private static final String KEY_GIG_ID = "GigDetailActivity.GigId";
    private static final String KEY_REQUEST_GIG_DETAIL = "GigDetailActivity.RequestGigDetail";
    private static final String KEY_GIG_UPDATED = "GigDetailActivity.GigUpdated";
    private static final String KEY_GIG_ACTIVE_REQUEST = "GigDetailActivity.ActiveGigRequest";
    private static final String KEY_REQUEST_ACTIVE_GIG_TALRADOR = "GigDetailActivity.RequestActiveGig.Talrador";
    private static final String DIALOG_GIG_UPDATED = "GigDetailActivity.GigUpdatedDialog";

    /**
     * Intent.filterEquals ignores extras but compares categories, so adding these makes intents
     * with different flags compare as different.
     */
    private static final String CATEGORY_REQUEST_GIG_DETAIL = "GigDetailActivity.RequestGigDetail";
    private static final String CATEGORY_GIG_UPDATED = "GigDetailActivity.GigUpdated";

    @Inject
    protected DataManager mDataManager;

    private GigSummary mGigSummary;
    private GigDetail mGigDetail;
    /**
     * Reassigned every time getFragment runs.
     */
    private GigDetailType mGigDetailType;

    // Last attached fragment, used to refresh it when an activity result arrives
    private Fragment mAttachedFragmentRef;

    private enum GigDetailType {
        NONE,
        ACTIVE_GIG,
        MANAGER_GIG,
        MANAGER_GIG_DETAIL_OVERRIDE,
        LIMITED_GIG // use LimitedGigDetailFragment
    }

    /**
     * Both flags default to false, so the gig's state decides the fragment and no dialog is shown.
     */
    public static Intent newIntent(Context context, int gigId) {
        return newIntent(context, gigId, false);
    }

    public static Intent newIntent(Context context, int gigId, boolean requestGigDetail) {
        return newIntent(context, gigId, requestGigDetail, false);
    }

    /**
     * Using this call with gigUpdated = true will display a gig updated dialog.
     *
     * @param context the context
     * @param gigId the gigId
     * @param requestGigDetail true to pick the gig detail type regardless of the gig state
     * @param gigUpdated true if the gig is updated
     * @return the intent
     */
    public static Intent newIntent(Context context, int gigId, boolean requestGigDetail, boolean gigUpdated) {
        Intent intent = new Intent(context, GigDetailActivity.class);
        intent.putExtra(KEY_GIG_ID, gigId);
        intent.putExtra(KEY_REQUEST_GIG_DETAIL, requestGigDetail);
        intent.putExtra(KEY_GIG_UPDATED, gigUpdated);
        if (requestGigDetail) {
            intent.addCategory(CATEGORY_REQUEST_GIG_DETAIL);
        }
        if (gigUpdated) {
            intent.addCategory(CATEGORY_GIG_UPDATED);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id reads as 0 and is looked up like any other id.
        final int gigId = getIntent().getIntExtra(KEY_GIG_ID, 0);
        GigSummary gigSummary = mDataManager.getGigSummary(gigId);
        if (null == gigSummary) {
            // The activity closes and opens the home screen on My Gigs when logged in, or on the
            // Map otherwise. The early return skips the updated dialog.
            finish();
            if (mDataManager.isLoggedIn()) {
                startActivity(HomeActivity.newIntent(this, HomeActivity.TabType.MY_GIGS));
            } else {
                startActivity(HomeActivity.newIntent(this, HomeActivity.TabType.MAP));
            }
            return;
        }

        final boolean gigUpdated = getIntent().getBooleanExtra(KEY_GIG_UPDATED, false);
        if (gigUpdated) {
            // Remove the flag so the dialog is only shown once.
            getIntent().removeExtra(KEY_GIG_UPDATED);
            showGigUpdatedDialog();
        }
    }

    private void showGigUpdatedDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.gig_updated_dialog_title)
                .setMessageResId(R.string.gig_updated_dialog_message)
                .setPositiveButtonResId(R.string.ok)
                .build()
                .show(getSupportFragmentManager(), DIALOG_GIG_UPDATED);
    }

    @Override
    protected Fragment getFragment() {
        final int gigId = getIntent().getIntExtra(KEY_GIG_ID, 0);
        // None of the newIntent overloads here sets this extra or KEY_REQUEST_ACTIVE_GIG_TALRADOR,
        // so both keep their defaults (0 and false) unless a caller adds them.
        int activeGigRequest = getIntent().getIntExtra(KEY_GIG_ACTIVE_REQUEST, 0);
        mGigDetailType = getGigDetailType();
        switch (mGigDetailType) {
            case ACTIVE_GIG:
                // 0 means no active-gig request was given, so the single-argument factory is used.
                if (activeGigRequest == 0) {
                    return NewActiveGigFragment.newInstance(gigId);
                } else {
                    return NewActiveGigFragment.newInstance(gigId, activeGigRequest);
                }
            case MANAGER_GIG:
                return ManagerGigDetailFragment.newInstance(gigId);
            case LIMITED_GIG:
                return LimitedGigDetailFragment.newInstance(gigId);
            // A missing summary gives an empty plain Fragment. MANAGER_GIG_DETAIL_OVERRIDE has no
            // case of its own and also lands in default.
            case NONE: // fall through
            default:
                return new Fragment();
        }
    }

    /**
     * Loads the gig summary and detail for the intent's gig and picks the detail type to show.
     *
     * @return the item type
     */
    private GigDetailType getGigDetailType() {
        // Besides returning the type, this sets mGigSummary and mGigDetail as side effects.
        final int gigId = getIntent().getIntExtra(KEY_GIG_ID, 0);
        boolean requestActiveGigTalrador = getIntent().getBooleanExtra(KEY_REQUEST_ACTIVE_GIG_TALRADOR, false);
        boolean requestGigDetail = getIntent().getBooleanExtra(KEY_REQUEST_GIG_DETAIL, false);

        mGigSummary = mDataManager.getGigSummary(gigId);
        GigDetailType gigType;
        if (mGigSummary == null) {
            gigType = GigDetailType.NONE;
        } else {

            int profileId = mDataManager.getCurrentProfileId();

            mGigDetail = mDataManager.getGigDetail(gigId);
            int availabilityProfileId = mDataManager.getCurrentProfileId();
            // With no cached detail the availability check is skipped. finish() only schedules the
            // close, so a type is still chosen and a fragment is still returned.
            if (mGigDetail != null && !mGigDetail.isGigAvailable(availabilityProfileId)) {
                // The gig is no longer available to this profile
                mDataManager.triggerRefresh(DataManager.RefreshType.MY_GIGS_SCREEN);
                toast(R.string.gig_no_longer_available);
                finish();
            }

            // An explicit detail request skips the completed, live and talrador checks and goes
            // straight to the manager-or-limited choice.
            if (requestGigDetail) {
                gigType = getGigDetailType(profileId);
            } else if (mGigSummary.isCompleted() || mGigSummary.isLive() || requestActiveGigTalrador) {
                gigType = GigDetailType.ACTIVE_GIG;
            } else {
                gigType = getGigDetailType(profileId);
            }
        }
        return gigType;
    }

    /**
     * @param profileId the current profile id
     * @return the fragment type
     */
    private GigDetailType getGigDetailType(int profileId) {
        // Bids alone are enough for MANAGER_GIG. A profile id of 0 never matches the manager id.
        // Example: profile 42, manager 42 and no bids gives MANAGER_GIG, while profile 0 and no
        // bids gives LIMITED_GIG.
        if (mGigSummary.hasHasBidsValue() || (profileId != 0 && mGigSummary.getManagerId() == profileId)) {
            return GigDetailType.MANAGER_GIG;
        } else {
            return GigDetailType.LIMITED_GIG;
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up navigation goes to My Gigs unless the summary exists and is PENDING, in which case it
        // goes to the Map; a missing summary keeps My Gigs.
        HomeActivity.TabType tabType = HomeActivity.TabType.MY_GIGS;
        final int gigId = getIntent().getIntExtra(KEY_GIG_ID, 0);
        GigSummary summary = mDataManager.getGigSummary(gigId);
        if (summary != null
                && summary.getStatus() == GigSummary.Status.PENDING) {
            tabType = HomeActivity.TabType.MAP;
        }
        return HomeActivity.newIntent(this, tabType);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the most recently attached non-dialog fragment is kept. onDestroy clears it so the
        // destroyed activity stops referencing it.
        if (!(fragment instanceof DialogFragment)) {
            // Dialog fragments such as the gig updated dialog are skipped, so showing one does not
            // replace the tracked content fragment.
            mAttachedFragmentRef = fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttachedFragmentRef = null;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 is handled. Nothing happens when no fragment is tracked or when the
        // tracked fragment is of any type other than LimitedGigDetailFragment.
        if (requestCode == 6) {
            Fragment fragment = mAttachedFragmentRef;
            if (fragment == null) {
                return;
            }
            if (fragment instanceof LimitedGigDetailFragment) {
                // Refresh the view
                ((LimitedGigDetailFragment)fragment).onRefresh();
            }
        }
    }
}
