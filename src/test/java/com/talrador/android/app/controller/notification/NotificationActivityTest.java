package com.talrador.android.app.controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Job J1: set notification preferences (opt-outs). */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private AppRun mRun;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.login("sender@example.com", "Sender123!");
        new CredentialsManager(mRun.app).storeCredentials(mToken, "sender@example.com", "Sender123!");
        mRun.launch();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private Activity openPreferences() {
        Activity screen = mRun.show(NotificationActivity.newIntent(mRun.app));
        Switch commentsPush = commentsPush(screen);
        mRun.waitUntil("the preferences", () -> commentsPush.isChecked());
        return screen;
    }

    private static Switch commentsPush(Activity screen) {
        return screen.findViewById(R.id.fragment_notification_comments_pref_view).findViewById(R.id.view_notification_push_switch);
    }

    private Set<String> optOuts() throws Exception {
        Set<String> held = new HashSet<>();
        JsonArray optOuts = mRun.api("GET", "/notification_opt_outs", mToken, 2, null).getAsJsonObject().getAsJsonArray("notification_opt_outs");
        for (JsonElement o : optOuts) {
            held.add(o.getAsJsonObject().get("type").getAsString() + "/" + o.getAsJsonObject().get("category").getAsString());
        }
        return held;
    }

    @Test
    public void switchingChannelsOffAndOnStoresAndDropsOptOuts() throws Exception {
        Activity screen = openPreferences();

        commentsPush(screen).performClick();
        screen.findViewById(R.id.fragment_notification_gig_updates_radiobutton_sms).performClick();
        mRun.waitUntil("the opt-outs", () -> {
            try {
                return optOuts().contains("push_notification/comments") && optOuts().contains("push_notification/gig_updates");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Opened again, the screen shows what the server holds; switching comments back on drops the opt-out.
        screen = openPreferences_withCommentsOff();
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.fragment_notification_gig_updates_radiobutton_sms)).isChecked());
        commentsPush(screen).performClick();
        mRun.waitUntil("the comments opt-out dropped", () -> {
            try {
                return !optOuts().contains("push_notification/comments");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private Activity openPreferences_withCommentsOff() {
        Activity screen = mRun.show(NotificationActivity.newIntent(mRun.app));
        mRun.idle(1500);
        assertFalse(commentsPush(screen).isChecked());
        return screen;
    }

    @Test
    public void turningPushOnWithNotificationsBlockedOpensTheSystemSettings() throws Exception {
        mRun.api("POST", "/notification_opt_outs", mToken, 2, "{\"type\":\"push_notification\",\"category\":\"comments\"}");
        shadowOf((NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity screen = mRun.show(NotificationActivity.newIntent(mRun.app));
        mRun.idle(1500);

        commentsPush(screen).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertTrue(optOuts().contains("push_notification/comments"));
    }
}
