/*
 * Same single-fragment hosting as SingleFragmentActivity, but built on TalradorActivity: it
 * inflates the shared layout and adds the subclass's fragment only if the container has none.
 */
package com.talrador.android.app.controller.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talrador.android.app.R;

public abstract class TalradorSingleFragmentActivity extends TalradorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.activity_single_fragment_fragment_container);
        // A restored fragment is kept as it is; getFragment is consulted only on first creation,
        // and a null result adds nothing.
        if (fragment == null) {
            fragment = getFragment();
            if (fragment != null) {
                fm.beginTransaction().add(R.id.activity_single_fragment_fragment_container, fragment).commit();
            }
        }
    }

    protected abstract Fragment getFragment();

}
