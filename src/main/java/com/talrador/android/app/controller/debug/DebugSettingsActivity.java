/*
 * Backs the debug settings screen: newIntent builds an explicit Intent for this activity, and
 * getFragment returns a new DebugSettingsFragment each time it is called.
 */
package com.talrador.android.app.controller.debug;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class DebugSettingsActivity extends TalradorSingleFragmentActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, DebugSettingsActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return DebugSettingsFragment.newInstance();
    }
}
