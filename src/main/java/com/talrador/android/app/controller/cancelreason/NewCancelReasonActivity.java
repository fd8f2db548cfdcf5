/*
 * Opens NewCancelReasonFragment for the gig id that newIntent stores in the launch intent.
 */
package com.talrador.android.app.controller.cancelreason;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class NewCancelReasonActivity extends TalradorSingleFragmentActivity {

    /**
     * The key is private, so the gig id only arrives when the intent is built with newIntent.
     */
    private static final String EXTRA_GIG_ID = "NewCancelReasonActivity.GigId";

    public static Intent newIntent(Context context, int gigId) {
        Intent intent = new Intent(context, NewCancelReasonActivity.class);
        intent.putExtra(EXTRA_GIG_ID, gigId);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A missing gig id falls back to 0.
        int gigId = getIntent().getIntExtra(EXTRA_GIG_ID, 0);
        return NewCancelReasonFragment.newInstance(gigId);
    }
}
