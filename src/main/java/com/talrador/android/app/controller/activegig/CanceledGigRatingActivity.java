/*
 * Builds the launch intent with a gig id and an optional bid id, then reads both extras back to
 * create the CanceledGigRatingFragment that the base activity hosts.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class CanceledGigRatingActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context, int gigId) {
        // Bid id 0 means no bid: the fragment only requires a found bid when the id is above zero,
        // so this form needs just the gig details.
        return newIntent(context, gigId, 0);
    }

    public static Intent newIntent(Context context, int gigId, int bidId) {
        Intent intent = new Intent(context, CanceledGigRatingActivity.class);
        intent.putExtra("CanceledGigRatingActivity.GIG_ID", gigId);
        intent.putExtra("CanceledGigRatingActivity.BID_ID", bidId);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return CanceledGigRatingFragment.newInstance(getIntent().getIntExtra("CanceledGigRatingActivity.GIG_ID", 0),
                getIntent().getIntExtra("CanceledGigRatingActivity.BID_ID", 0));
    }
}
