/*
 * Hosts an OtherProfileFragment for one profile id. newIntent stores the id as an int extra, and
 * getFragment reads it back and passes it to the fragment. A missing extra gives id 0.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class OtherProfileActivity extends TalradorSingleFragmentActivity {

    /**
     * This intent extra key is separate from the fragment's EXTRA_PROFILE_ID argument key.
     */
    private static final String EXTRA_OTHER_PROFILE_ID = "com.talrador.android.app.controller.profile.profileId";

    public static Intent newIntent(Context context, int profileId) {
        Intent i = new Intent(context, OtherProfileActivity.class);
        i.putExtra(EXTRA_OTHER_PROFILE_ID, profileId);
        return i;
    }

    @Override
    public Fragment getFragment() {
        int profileId = getIntent().getIntExtra(EXTRA_OTHER_PROFILE_ID, 0);
        return OtherProfileFragment.newInstance(profileId);
    }
}
