/*
 * Hosts a single NoOneHereFragment and passes it the gig id and phone number from the launching
 * Intent. newIntent packs both extras, and getFragment reads them back under the same keys, with
 * the gig id defaulting to 0 when absent. getFragment also keeps the fragment so that back presses
 * can be forwarded to it.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.talrador.android.app.controller.base.SingleFragmentActivity;

public class NoOneHereActivity extends SingleFragmentActivity {

    private NoOneHereFragment mNoOneHereFragment;

    public static Intent newIntent(Context context, int gigId, String phoneNumber) {
        Intent activityIntent = new Intent(context, NoOneHereActivity.class);
        activityIntent.putExtra("NoOneHereActivity.GigId", gigId);
        activityIntent.putExtra("NoOneHereActivity.PhoneNumber", phoneNumber);
        return activityIntent;
    }

    @Override
    protected Fragment getFragment() {
        int id = getIntent().getIntExtra("NoOneHereActivity.GigId", 0);
        String phone = getIntent().getStringExtra("NoOneHereActivity.PhoneNumber");

        mNoOneHereFragment = NoOneHereFragment.newInstance(id, phone);
        return mNoOneHereFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed through onBackPressed, so it follows the same path as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is notified after the superclass has handled back. The null check covers a
        // back press that arrives before getFragment has run.
        super.onBackPressed();

        if (mNoOneHereFragment != null) {
            mNoOneHereFragment.onBackPressed();
        }
    }

}
