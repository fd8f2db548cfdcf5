/*
 * Checks when starting a new screen sends the app back to the splash screen. After a permission
 * held at launch is denied, opening help from home's menu is followed by a start of SplashActivity
 * with CLEAR_TOP. A permission denied at launch and granted later starts nothing. openHelp asserts
 * the menu intent targets HelpActivity before showing it, so a wrong menu route fails there
 * instead.
 */
package com.talrador.android.app.data.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.SplashActivity;
import com.talrador.android.app.controller.help.HelpActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job O9: after a permission is revoked, the app starts again from the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCounterTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void theNextScreenAfterARevokedPermissionRestartsAtTheSplashScreen() {
        // Launching first puts the denial after the app has started.
        mRun.launch();

        shadowOf(mRun.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity help = openHelp();

        Intent restart = shadowOf(help).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP drops the screens above the splash screen from the stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aNewlyGrantedPermissionDoesNotRestart() {
        // Denied before launch and granted after: a change toward more permission, which must not
        // restart the app.
        shadowOf(mRun.app).denyPermissions(Manifest.permission.READ_CONTACTS);
        mRun.launch();

        shadowOf(mRun.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity help = openHelp();

        // A null intent means help started no screen of its own.
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    /** Help, from the home screen's menu. */
    private Activity openHelp() {
        HomeActivity home = mRun.shown(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.activity_home_help);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        return mRun.show(next);
    }
}
