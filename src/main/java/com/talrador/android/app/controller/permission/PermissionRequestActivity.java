/*
 * Hosts a PermissionRequestFragment for a single permission name carried in the launching intent.
 * newIntent stores the name as an extra. onCreate reads it before calling super.onCreate, so
 * mPermission is already set when getFragment builds the fragment from it.
 */
package com.talrador.android.app.controller.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class PermissionRequestActivity extends TalradorSingleFragmentActivity {

    private String mPermission;

    public static Intent newIntent(Context context, String permission) {

        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(BUNDLE_PERMISSION, permission);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getExtras returns null if the activity was started without extras, which throws here;
        // launch it through newIntent.
        mPermission = getIntent().getExtras().getString(BUNDLE_PERMISSION);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {

        return PermissionRequestFragment.newInstance(mPermission);
    }

    /**
     * Extra key shared by newIntent and onCreate; both must use the same string.
     */
    private static final String BUNDLE_PERMISSION = "PermissionRequestActivity.Permission";
}
