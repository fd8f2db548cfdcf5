/*
 * Activity that hosts BadgeListFragment alone. It carries the profile id in an intent extra, and
 * its base class asks it for the fragment to show.
 */
package com.talrador.android.app.controller.profile.badges;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class BadgeListActivity extends TalradorSingleFragmentActivity {
    public static Intent newIntent(final Context context, final int profileId) {
        final Intent intent = new Intent(context, BadgeListActivity.class);
        intent.putExtra("BadgeListActivity.ProfileId", profileId);

        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // newIntent always sets this extra. An intent that has extras but no such key gives the
        // fragment profile id 0.
        return BadgeListFragment.newInstance(getIntent().getExtras().getInt("BadgeListActivity.ProfileId", 0));
    }
}
