/*
 * Launches the completed-gig rating screen. The intent carries a gig id, which is read back to
 * create CompletedGigRatingFragment; that fragment's setupView casts its host to this class.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class DeliveryConfirmationRatingActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context, int gigId) {
        Intent intent = new Intent(context, DeliveryConfirmationRatingActivity.class);
        intent.putExtra("DeliveryConfirmationRatingActivity.GigId", gigId);

        return intent;
    }

    @Override
    protected boolean isStandAlone() {
        return true;
    }

    @Override
    protected Fragment getFragment() {
        // getExtras is null when the intent carries no extras, so this screen must be started
        // through newIntent.
        Bundle args = getIntent().getExtras();
        int gigId = args.getInt("DeliveryConfirmationRatingActivity.GigId", 0);
        return CompletedGigRatingFragment.newInstance(gigId);
    }
}
