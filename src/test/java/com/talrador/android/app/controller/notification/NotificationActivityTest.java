/*
 * Robolectric tests for the notification preferences screen that check the UI against the opt-out
 * records read back through the API. Each test logs a sender in and launches the app. It then
 * opens the screen and waits until the gig-updates radio group has a selection, which is the sign
 * that stored preferences have been applied. Taps on switches and radio buttons are checked by
 * polling the opt-out list through optOuts and waitForOptOuts. The token from setUp is shared by
 * every direct API read and by the opt-out one test seeds, and tearDown stops the run so the next
 * test starts a new one.
 */
package com.talrador.android.app.controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/** Job J1: set notification preferences (each stored record is an opt-out). */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private AppRun mRun;
    /**
     * Session token from loggedIn, used for the direct API calls that read or seed opt-outs
     * alongside the UI.
     */
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.loggedIn("sender@example.com", "Sender123!");
        mRun.launch();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Opens the screen (as the profile's "Notification preferences" row does) and waits for what the server holds. */
    private Activity openPreferences() {
        Activity screen = mRun.show(NotificationActivity.newIntent(mRun.app));
        RadioGroup gigUpdates = screen.findViewById(R.id.fragment_notification_gigupdates_radiogroup);
        // RadioGroup reports -1 while nothing is checked, so this wait ends only once some radio
        // button has been set from the loaded preferences.
        mRun.waitUntil("the preferences", () -> gigUpdates.getCheckedRadioButtonId() != -1);
        return screen;
    }

    private static Switch commentsPush(Activity screen) {
        // The switch id is looked up inside the comments row rather than from the activity root,
        // because findViewById on the root returns the first match anywhere in the tree, which may
        // belong to a different row.
        return screen.findViewById(R.id.fragment_notification_comments_pref_view).findViewById(R.id.view_notification_push_switch);
    }

    private static int countViews(View root, int id) {
        // Counts the root itself and then recurses into every child, so every occurrence of the id
        // is counted, where findViewById would stop at the first; a duplicated header gives 2 and
        // fails the check of exactly 1.
        int count = root.getId() == id ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += countViews(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return count;
    }

    private Set<String> optOuts() throws Exception {
        Set<String> held = new HashSet<>();
        // Each record in the "notification_opt_outs" array becomes "type/category", so type
        // push_notification with category comments gives "push_notification/comments", the form
        // every test compares against.
        for (JsonElement o : mRun.api("GET", "/notification_opt_outs", mToken, 2, null).getAsJsonObject().getAsJsonArray("notification_opt_outs")) {
            held.add(o.getAsJsonObject().get("type").getAsString() + "/" + o.getAsJsonObject().get("category").getAsString());
        }
        return held;
    }

    private void waitForOptOuts(String what, Predicate<Set<String>> held) {
        // Polls the server's list through waitUntil; the caller's predicate decides when the
        // stored state is complete.
        mRun.waitUntil(what, () -> {
            try {
                return held.test(optOuts());
            } catch (Exception e) {
                // A checked exception cannot leave this lambda, so a failed API read is rethrown
                // as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void switchingChannelsOffAndOnStoresAndDropsOptOuts() {
        Activity screen = openPreferences();
        // A checked switch means no push opt-out is stored for comments.
        assertTrue(commentsPush(screen).isChecked());

        commentsPush(screen).performClick();
        // Choosing SMS for gig updates must store a push opt-out for gig_updates, as the wait
        // below requires.
        screen.findViewById(R.id.fragment_notification_gig_updates_radiobutton_sms).performClick();
        waitForOptOuts("the opt-outs", held -> held.contains("push_notification/comments") && held.contains("push_notification/gig_updates"));

        // Opened again, the screen shows what the server holds; switching comments back on drops the opt-out.
        screen = openPreferences();
        // A second openPreferences builds a new screen whose state can only come from the stored
        // opt-outs, not from the taps made above.
        assertFalse(commentsPush(screen).isChecked());
        assertEquals(R.id.fragment_notification_gig_updates_radiobutton_sms,
                ((RadioGroup) screen.findViewById(R.id.fragment_notification_gigupdates_radiogroup)).getCheckedRadioButtonId());
        commentsPush(screen).performClick();
        waitForOptOuts("the comments opt-out dropped", held -> !held.contains("push_notification/comments"));
    }

    @Test
    public void theLocalAlertsRowIsShownOnce() {
        Activity screen = openPreferences();

        View localAlerts = screen.findViewById(R.id.fragment_notification_new_gig_notifications_view);
        assertEquals(1, countViews(localAlerts, R.id.view_notification_new_gig_header));
        assertEquals(screen.getString(R.string.local_alerts),
                ((TextView) localAlerts.findViewById(R.id.view_notification_new_gig_header)).getText().toString());
    }

    @Test
    public void turningPushOnWithNotificationsBlockedOpensTheSystemSettings() throws Exception {
        // Seeds a comments push opt-out directly so the switch starts off.
        mRun.api("POST", "/notification_opt_outs", mToken, 2, "{\"type\":\"push_notification\",\"category\":\"comments\"}");
        // Turns the app's notifications off at the system level through the Robolectric shadow.
        shadowOf((NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity screen = openPreferences();

        commentsPush(screen).performClick();

        // The switch tap must start the app notification settings.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The opt-out is still stored, so the tap did not record comments push as on while
        // notifications are blocked.
        assertTrue(optOuts().contains("push_notification/comments"));
    }
}
