/*
 * Opens the delivery notes screen in one of two modes. With a gig id it edits that gig's saved
 * draft; with a notes string it shows those notes read-only.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talrador.android.app.controller.base.SingleFragmentActivity;

public class DeliveryNotesActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DeliveryNotesActivity.class);
    }

    public static Intent newIntent(Context context, int gigId) {
        Intent intent = newIntent(context);
        intent.putExtra("DeliveryNotesActivity.GigId", gigId);

        return intent;
    }

    /**
     * This form sets no gig id, so the fragment's gig id reads as 0.
     */
    public static Intent newIntent(Context context, String deliveryNotes) {
        Intent intent = newIntent(context);
        intent.putExtra("DeliveryNotesActivity.DeliveryNotes", deliveryNotes);

        return intent;
    }

    @Override
    protected Fragment getFragment() {
        String deliveryNotes = getIntent().getStringExtra("DeliveryNotesActivity.DeliveryNotes");
        int gigId = getIntent().getIntExtra("DeliveryNotesActivity.GigId", 0);

        // A null or empty notes extra picks edit mode. An intent built with empty notes therefore
        // opens the editor for gig id 0, unless a gig id was also put in.
        return TextUtils.isEmpty(deliveryNotes)
                ? DeliveryNotesFragment.newInstance(gigId) : DeliveryNotesFragment.newInstance(deliveryNotes);
    }
}
