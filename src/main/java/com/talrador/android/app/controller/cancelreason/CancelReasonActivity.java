/*
 * Opens the bid or gig cancel-reason fragment, chosen from the intent extras. newIntent writes the
 * gig id and the cancel type, and getFragment reads them back to build the fragment.
 */
package com.talrador.android.app.controller.cancelreason;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class CancelReasonActivity extends TalradorSingleFragmentActivity {

    /**
     * The keys are private, so a launch intent is only correct when it is built with newIntent.
     */
    private static final String EXTRA_GIG_ID = "CancelReasonActivity.GigId";
    private static final String EXTRA_CANCEL_TYPE = "CancelReasonActivity.ExtraCancelType";

    /**
     * The conditional setup for the cancel reason fragment
     */
    public enum CancelType {
        /**
         * Cancelling a bid
         */
        BID,
        /**
         * Cancelling a gig
         */
        GIG
    }

    public static Intent newIntent(Context context, int gigId, CancelType cancelType) {
        Intent intent = new Intent(context, CancelReasonActivity.class);
        intent.putExtra(EXTRA_GIG_ID, gigId);
        // The enum constant is stored as a Serializable extra.
        intent.putExtra(EXTRA_CANCEL_TYPE, cancelType);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A missing gig id falls back to 0.
        int gigId = getIntent().getIntExtra(EXTRA_GIG_ID, 0);
        // A launch intent without this extra gives null, and a switch on null throws
        // NullPointerException.
        CancelType cancelType = (CancelType) getIntent().getSerializableExtra(EXTRA_CANCEL_TYPE);
        switch (cancelType) {
            case GIG:
                return CancelGigReasonFragment.newInstance(gigId);
            case BID:
                return CancelBidReasonFragment.newInstance(gigId);
            // Returns an empty plain Fragment for any enum constant not handled above.
            default:
                return new Fragment();
        }
    }
}
