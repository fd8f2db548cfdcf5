/*
 * Hosts one LocalGigsNotificationFragment and sends both the system back press and the action-bar
 * home button to that fragment once it exists. The field is set only in getFragment; while it is
 * null, back presses fall through to the default activity behaviour.
 */
package com.talrador.android.app.controller.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class LocalGigsNotificationActivity extends TalradorSingleFragmentActivity {

    private LocalGigsNotificationFragment mLocalNotificationFragment;

    public static Intent newIntent(Context context) {
        return new Intent(context, LocalGigsNotificationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // Each call builds a new fragment and replaces the stored one, so back handling always
        // goes to the latest instance.
        mLocalNotificationFragment = LocalGigsNotificationFragment.newInstance();
        return mLocalNotificationFragment;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is skipped whenever a fragment is stored, so leaving the screen
        // depends on the fragment's onBackPressed.
        if (mLocalNotificationFragment != null) {
            mLocalNotificationFragment.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home mirrors back; returning true marks the item as consumed so the superclass handler
        // doesn't run.
        if (id == android.R.id.home) {
            if (mLocalNotificationFragment != null) {
                mLocalNotificationFragment.onBackPressed();
            }
            else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
