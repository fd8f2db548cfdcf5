/*
 * Collects a bid cancellation reason and hands it back to the calling activity as a result,
 * without sending anything to the data layer. newInstance stores the gig id under the parent's
 * key. On submit, the reason is placed in the result intent under EXTRA_CANCEL_REASON with
 * RESULT_OK, and the activity finishes.
 */
package com.talrador.android.app.controller.cancelreason;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Cancel reason fragment for cancelling a bid
 */
public class CancelBidReasonFragment extends CancelReasonFragment {

    /**
     * Key under which the caller finds the typed reason in the returned intent's extras.
     */
    public static final String EXTRA_CANCEL_REASON = "CancelBidReasonFragment.CancelReason";

    public static CancelBidReasonFragment newInstance(int gigId) {
        CancelBidReasonFragment fragment = new CancelBidReasonFragment();
        Bundle args = new Bundle();

        args.putInt(EXTRA_GIG_ID, gigId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void cancelWithReason(String cancelReason) {
        // The keyboard is hidden before the activity finishes.
        hideKeyboard();
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CancelBidReasonFragment.EXTRA_CANCEL_REASON, cancelReason);
        resultIntent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    protected boolean registerForEvents() {
        return false;
    }
}
