/*
 * Tests the invite screen opened from HomeActivity's menu, with the Branch link builder replaced
 * by ShadowBranchShortLinkBuilder. setUp logs in the sender, keeps the profile guid and stores the
 * credentials for the launched app. It also registers one app that takes shared plain text. When
 * the link is built, the screen must show the shadow's LINK, and the builder must receive the
 * sender's guid and first name. Sharing through the listed app must then send ACTION_SEND to its
 * package with the link in the text. When the shadow is set unreachable, an error dialog must
 * appear and Share must open no app list.
 */
package com.talrador.android.app.controller.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.ShadowBranchShortLinkBuilder;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Job K3: invite friends with the referral link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBranchShortLinkBuilder.class)
public class InviteFriendsActivityTest {

    private AppRun mRun;
    /**
     * The sender's guid from the API, expected as the referrer_guid parameter handed to the link
     * builder.
     */
    private String mGuid;
    private InviteFriendsActivity mScreen;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        String token = mRun.login("sender@example.com", "Sender123!");
        mGuid = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("guid").getAsString();
        new CredentialsManager(mRun.app).storeCredentials(token, "sender@example.com", "Sender123!");
        // A messaging app on the device that takes shared text.
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "com.example.messages.ShareActivity";
        messages.nonLocalizedLabel = "Messages";
        // Registered for the ACTION_SEND intent with type text/plain, so the share sheet can list
        // this app under the label the test reads back.
        shadowOf(mRun.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);
    }

    @After
    public void tearDown() {
        // Lets the work the last tap posted run (ButterKnife re-enables taps on the next loop).
        mRun.idle(100);
        // The shadow's state is static, so it is cleared here; otherwise sUnreachable and sParams
        // would carry into the next test.
        ShadowBranchShortLinkBuilder.reset();
        mRun.stop();
    }

    private void open() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // A one-second idle lets the home screen finish starting before its menu item is clicked.
        mRun.idle(1000);
        shadowOf(home).clickMenuItem(R.id.activity_home_invite_friends);
        mScreen = (InviteFriendsActivity) mRun.follow(home);
        // Gives the link request time to succeed or fail before the tests inspect the screen.
        mRun.idle(200);
    }

    @Test
    public void theReferralLinkIsShownAndSharedThroughThePickedApp() throws Exception {
        open();

        assertEquals(ShadowBranchShortLinkBuilder.LINK, ((TextView) mScreen.findViewById(R.id.fragment_invite_friends_link_textview)).getText().toString());
        assertEquals(mGuid, ShadowBranchShortLinkBuilder.sParams.getString("referrer_guid"));
        assertEquals("Sam", ShadowBranchShortLinkBuilder.sParams.getString("first_name"));

        mScreen.findViewById(R.id.fragment_invite_friends_share_button).performClick();
        ListView apps = AppRun.find(mScreen.findViewById(R.id.bottomsheet), ListView.class);
        // The view for item 0 is built straight from the adapter, and its text must be the
        // registered label.
        assertEquals("Messages", ((TextView) apps.getAdapter().getView(0, null, apps)).getText().toString());
        // Passes that view, position 0 and id 0, as a tap on the first listed app would.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);

        Intent shared = shadowOf(mScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.example.messages", shared.getComponent().getPackageName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(ShadowBranchShortLinkBuilder.LINK));
    }

    @Test
    public void withoutBranchThereIsNothingToShare() {
        // Set before open so the link request already fails when the screen makes it.
        ShadowBranchShortLinkBuilder.sUnreachable = true;
        open();

        DialogFragment dialog = (DialogFragment) mScreen.getSupportFragmentManager().findFragmentByTag("TalradorDialogUtils.alertDialog");
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView()).contains(mScreen.getString(R.string.branch_server_error)));
        mScreen.findViewById(R.id.fragment_invite_friends_share_button).performClick();
        // No ListView in the bottom sheet means the tap offered no apps; the assertion depends on
        // AppRun.find returning null when it finds none.
        assertNull(AppRun.find(mScreen.findViewById(R.id.bottomsheet), ListView.class));
    }
}
