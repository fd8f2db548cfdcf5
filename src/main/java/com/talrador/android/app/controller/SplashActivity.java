/*
 * Launcher screen: it restores the stored session, opens the home screen on its map tab, and
 * closes itself.
 */
package com.talrador.android.app.controller;

import android.os.Bundle;

import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.DataManager;

import javax.inject.Inject;

/**
 * The launcher: resumes the stored session and opens the home screen.
 */
public class SplashActivity extends TalradorActivity {

    @Inject
    protected DataManager mDataManager;

    @Override
    protected boolean usesInjection() {
        // mDataManager is used right after super.onCreate, so this screen relies on the injection
        // being done by then.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataManager.resumeSession();

        startActivity(HomeActivity.newIntent(this, HomeActivity.TabType.MAP));
        // Finishing means Back from home does not return here.
        finish();
    }

}
