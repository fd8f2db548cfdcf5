/*
 * Hosts one fragment that shows a terms page from a URL passed in the launching intent. The back
 * button is ignored and the up arrow is hidden, so the screen is left only when the fragment
 * finishes the activity.
 */
package com.talrador.android.app.controller.creategig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class PetTocActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context)
    {
        return new Intent(context, PetTocActivity.class);
    }

    /**
     * Adds the URL as an extra. The one-argument version leaves it out, so mWebViewUrl ends up
     * null and the fragment gets a null URL.
     */
    public static Intent newIntent(Context context, String url)
    {
        Intent intent = newIntent(context);

        Bundle args = new Bundle();
        args.putString(PET_TOC_ACTIVITY_ARG_WEBVIEW, url);

        intent.putExtras(args);

        return intent;
    }

    private static final String PET_TOC_ACTIVITY_ARG_WEBVIEW = "PetTocActivity.WebView";

    private String mWebViewUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the URL is already set should the base class ask for the
        // fragment during that call.
        mWebViewUrl = getIntent().getStringExtra(PET_TOC_ACTIVITY_ARG_WEBVIEW);
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow is turned off to match the ignored back press.
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected Fragment getFragment() {
        return PetTocFragment.newInstance(mWebViewUrl);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen
    }
}
