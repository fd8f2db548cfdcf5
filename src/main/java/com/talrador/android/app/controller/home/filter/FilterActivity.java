/*
 * Hosts the filter screen: getFragment hands a fresh FilterFragment to the
 * TalradorSingleFragmentActivity base, and usesInjection returning true has mDataManager filled
 * through FilterActivity$$InjectAdapter.
 */
package com.talrador.android.app.controller.home.filter;

import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

public class FilterActivity extends TalradorSingleFragmentActivity {

    @Inject
    protected DataManager mDataManager;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected Fragment getFragment() {
        return FilterFragment.newInstance();
    }
}
