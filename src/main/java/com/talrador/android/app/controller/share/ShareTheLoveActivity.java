/*
 * Hosts a single ShareTheLoveFragment and passes it the mode chosen through the newIntent
 * factories: a gig with no offers, a badge, or a plain share.
 */
package com.talrador.android.app.controller.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Activity class that allows a user to share their app with someone
 * Intent options allow to either place the fragment into "gig" or "badge" mode
 */
public class ShareTheLoveActivity extends TalradorSingleFragmentActivity {

    private boolean mIsNoOffersOnGig;
    private int mGigId;
    private int mBadgeId;

    public static Intent newIntent(Context context, boolean isNoOffersOnGig, int gigId) {
        Intent intent = new Intent(context, ShareTheLoveActivity.class);
        intent.putExtra("ShareTheLoveActivity.IsNoOffersOnGig", isNoOffersOnGig);
        intent.putExtra("ShareTheLoveActivity.GigId", gigId);

        return intent;
    }

    /**
     * Builds on the gig variant with false and 0, so a badge intent never selects gig mode. A
     * badge id of 0 leaves the fragment in its plain share mode.
     */
    public static Intent newIntent(Context context, int badgeId) {
        Intent intent = newIntent(context, false, 0);
        intent.putExtra("ShareTheLoveActivity.BadgeId", badgeId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        mIsNoOffersOnGig = bundle.getBoolean("ShareTheLoveActivity.IsNoOffersOnGig");
        mGigId = bundle.getInt("ShareTheLoveActivity.GigId");
        mBadgeId = bundle.getInt("ShareTheLoveActivity.BadgeId");
        // The fields are filled before super.onCreate, so they are already set when getFragment
        // builds the fragment from them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        return ShareTheLoveFragment.newInstance(mIsNoOffersOnGig, mGigId, mBadgeId);
    }

    @Override
    public void onBackPressed() {
        // Back finishes with the shared-element transition, the same way as the fragment's done
        // button.
        supportFinishAfterTransition();
    }
}
