/*
 * Portrait-locked activity that shows a web page for an endpoint and a title, both carried in its
 * launch intent. newIntent packs the two extras. During creation, the base class calls
 * getFragment, which builds a web fragment for that endpoint and keeps it so back presses reach
 * it.
 */
package com.talrador.android.app.controller.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

public class TalradorSupportWebActivity extends SupportWebActivity {

    private static final String KEY_ACTION_BAR_TITLE = "TalradorSupportWebActivity.ActionBarTitle";
    private static final String KEY_END_POINT = "TalradorSupportWebActivity.EndPoint";

    /**
     * Either extra may be null, and getEndpoint or getActionBarTitle then returns null.
     */
    public static Intent newIntent(Context context, String actionBarTitle, String endPoint) {
        Intent intent = new Intent(context, TalradorSupportWebActivity.class);
        intent.putExtra(KEY_ACTION_BAR_TITLE, actionBarTitle);
        intent.putExtra(KEY_END_POINT, endPoint);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // Runs only when the container is empty, so after recreation mSupportWebFragment is not
        // assigned here.
        String endPoint = getEndpoint();
        Log.d("Talrador:WebActivity", "Loading " + endPoint);
        mSupportWebFragment = TalradorSupportWebFragment.newInstance(endPoint);
        return mSupportWebFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the fragment is already added when the orientation is
        // locked.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public String getEndpoint() {
        return getIntent().getStringExtra(KEY_END_POINT);
    }

    @Override
    public String getActionBarTitle() {
        return getIntent().getStringExtra(KEY_ACTION_BAR_TITLE);
    }

    /**
     * Always reports true to the base class.
     */
    @Override
    protected boolean checkConnectivity() {
        return true;
    }

}
