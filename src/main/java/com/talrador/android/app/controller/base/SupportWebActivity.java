/*
 * Sends the back key to the hosted web fragment instead of the activity's default handling.
 */
package com.talrador.android.app.controller.base;

import android.view.KeyEvent;

public abstract class SupportWebActivity extends SingleFragmentActivity {

    protected SupportWebFragment mSupportWebFragment;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press, even with no fragment set, so the superclass's
        // back handling is skipped.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mSupportWebFragment != null) {
                mSupportWebFragment.backPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
