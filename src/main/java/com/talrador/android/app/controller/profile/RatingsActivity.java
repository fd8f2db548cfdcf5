/*
 * Hosts a RatingsFragment for one profile. newIntent stores the profile id as an int extra, and
 * getFragment reads it back to build the fragment.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Activity for displaying all ratings for profile
 */
public class RatingsActivity extends TalradorSingleFragmentActivity {

    private static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";

    public static Intent newIntent(Context c, int profileId) {
        Intent intent = new Intent(c, RatingsActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        // An intent built without newIntent has no extra, so 0 is read and passed on to the
        // fragment as the profile id.
        int profileId = intent.getIntExtra(EXTRA_PROFILE_ID, 0);
        return RatingsFragment.newInstance(profileId);
    }
}
