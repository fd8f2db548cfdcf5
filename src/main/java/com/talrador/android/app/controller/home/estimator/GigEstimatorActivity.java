/*
 * Hosts a GigEstimatorFragment in a single-fragment activity. The intent extras are read in
 * onCreate. When they contain the tab key, both the Up button and Back leave by starting
 * HomeActivity on the chosen tab and finishing this activity. Without that key, both behave as
 * usual. newIntent adds no extras, so only callers that put the tab key in the intent get the
 * redirect.
 */
package com.talrador.android.app.controller.home.estimator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.controller.home.HomeActivity;

public class GigEstimatorActivity extends TalradorSingleFragmentActivity {

    private Bundle mIntentBundle;

    /**
     * New intent.
     *
     * @param context The Context
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, GigEstimatorActivity.class);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras returns null when the intent carries no extras, as with newIntent, which is
        // why both checks below test for null first.
        mIntentBundle = getIntent().getExtras();
    }

    /* (non-Javadoc)
     * @see com.talrador.android.app.controller.base.TalradorSingleFragmentActivity#getFragment()
     */
    @Override
    protected Fragment getFragment() {
        // A new fragment is created each time the base class asks for one.
        return GigEstimatorFragment.newInstance();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the Up arrow in the action bar.
            case android.R.id.home:
                if (mIntentBundle != null &&
                        mIntentBundle.containsKey("GigEstimatorActivity.OnFinishStartHomeActivity.Tab")) {
                    handleRedirectBack();
                    return true;
                }
                // Without the tab key, the Up click falls through to the default handling in the
                // superclass.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleRedirectBack() {
        // The default of 0 is never used, because callers check that the key is present first. The
        // int picks the tab, for example 2 opens HomeActivity on ACTIVITY_FEED.
        int homeTab = mIntentBundle.getInt("GigEstimatorActivity.OnFinishStartHomeActivity.Tab", 0);
        Intent intent = null;
        switch (homeTab) {
            case 0:
                intent = HomeActivity.newIntent(this, HomeActivity.TabType.MAP);
                break;
            case 1:
                intent = HomeActivity.newIntent(this, HomeActivity.TabType.MY_GIGS);
                break;
            case 2:
                intent = HomeActivity.newIntent(this, HomeActivity.TabType.ACTIVITY_FEED);
                break;
            case 3:
                intent = HomeActivity.newIntent(this, HomeActivity.TabType.PROFILE);
                break;
        }
        startActivity(intent);
        // Finishing removes this activity, so returning from HomeActivity does not land back on
        // the estimator.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mIntentBundle != null &&
                mIntentBundle.containsKey("GigEstimatorActivity.OnFinishStartHomeActivity.Tab")) {
            handleRedirectBack();
        } else {
            super.onBackPressed();
        }
    }
}
