package com.talrador.android.app.controller.ftue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Hosts a single FtueFragment. Whether the pager starts on its last page is passed as a boolean
 * intent extra.
 */
public class FtueActivity extends TalradorSingleFragmentActivity {
    // Intents
    private static final String INTENT_INIT_ITEM = "FtueActivity.InitItem";

    /**
     * Creates an intent to start this activity.
     * @param context parent context
     * @param initItem whether or not to initialize the pager to the last item
     * @return intent to start this activity
     */
    public static Intent newIntent(Context context, boolean initItem) {
        Intent intent = new Intent(context, FtueActivity.class);
        intent.putExtra(INTENT_INIT_ITEM, initItem);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A missing extra reads as false, so the pager starts on the first page.
        return FtueFragment.newInstance(getIntent().getBooleanExtra(INTENT_INIT_ITEM, false));
    }
}
