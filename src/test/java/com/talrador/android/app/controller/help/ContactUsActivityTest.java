/*
 * Drives the contact screen under Robolectric. Each run starts the app, opens Help from the home
 * menu, taps the last help row to reach the contact screen, then taps rows by their visible title.
 * Each tap's result is read from the next started activity, so each row's intent is checked before
 * the next row is tapped.
 */
package com.talrador.android.app.controller.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job L2: contact support (Home menu, Help, Contact us). */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private AppRun mRun;
    private ContactUsActivity mContact;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // The contact row is taken to be the last child the help list has laid out; if that row
        // opens something else, the cast on the result of follow throws ClassCastException.
        shadowOf(home).clickMenuItem(R.id.activity_home_help);
        HelpActivity help = (HelpActivity) mRun.follow(home);
        RecyclerView rows = help.findViewById(R.id.help_recycler_view);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        mContact = (ContactUsActivity) mRun.follow(help);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private Intent tap(String title) {
        ListView rows = mContact.findViewById(R.id.fragment_list_with_divider_list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A row matches when the first text found in it equals the title; a row with no text
            // yields null, which never equals a title, so it is skipped instead of failing on
            // get(0).
            if (title.equals(AppRun.texts(rows.getChildAt(i)).isEmpty() ? null : AppRun.texts(rows.getChildAt(i)).get(0))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return shadowOf(mContact).getNextStartedActivity();
            }
        }
        // No row carried this title, so the test fails with the title as its message.
        throw new AssertionError(title);
    }

    @Test
    public void supportIsEmailedAndTheSocialPagesOpenInTheBrowser() {
        Intent chooser = tap("Email support");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Email support starts a chooser that wraps a SENDTO intent, so the mail scheme, address
        // and subject are read from the wrapped intent and not from the chooser.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Question", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The social rows start plain VIEW intents whose data string is the page to open in the
        // browser.
        Intent facebook = tap("Like us on Facebook");
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.example/talrador", facebook.getDataString());

        Intent twitter = tap("Follow us on Twitter");
        assertEquals("https://twitter.example/talrador", twitter.getDataString());
    }
}
