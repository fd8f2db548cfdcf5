/*
 * Opens the address-entry screen and hosts a single AddressValidationFragment, optionally seeded
 * with text the user has already typed. newIntent builds the launch intent. onCreate reads the
 * seed text before calling super.onCreate, so mContent is already set if the base class asks
 * getFragment for the fragment during that call.
 */
package com.talrador.android.app.controller.creategig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class AddressValidationActivity extends TalradorSingleFragmentActivity {

    private static final String ENTERED_CONTENT = "AddressValidationActivity.EnteredContent";

    private String mContent;

    public static Intent newIntent(Context context) {
        return new Intent(context, AddressValidationActivity.class);
    }

    /**
     * A null enteredContent is stored as-is; getStringExtra then returns null, and the fragment
     * leaves the street field empty.
     */
    public static Intent newIntent(final Context context, final String enteredContent) {
        final Intent intent = newIntent(context);
        final Bundle bundle = new Bundle();
        bundle.putString(ENTERED_CONTENT, enteredContent);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Intents built without extras carry no entered content
        mContent = getIntent().getStringExtra(ENTERED_CONTENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // mContent may be null; the fragment prefills the street field only when it is non-empty.
        return AddressValidationFragment.newInstance(mContent);
    }
}
