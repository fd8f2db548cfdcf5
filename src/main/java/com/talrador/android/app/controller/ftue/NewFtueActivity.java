package com.talrador.android.app.controller.ftue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Hosts a single NewFtueFragment, the first-run screen HomeActivity shows once.
 */
public class NewFtueActivity extends TalradorSingleFragmentActivity {

    /**
     * Creates an intent to start this activity.
     * @param context parent context
     * @return intent to start this activity
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, NewFtueActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return NewFtueFragment.newInstance();
    }
}
